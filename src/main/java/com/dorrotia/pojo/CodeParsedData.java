/*
 * Holds the result of parsing codes: a list of CodeTypeAndValue entries plus a separate landing
 * code type and value. Nothing here ties the landing pair to any entry in the list, so keeping
 * them consistent is left to the code that fills them.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CodeParsedData {
	
	private List<CodeTypeAndValue> codeTypeAndValues;

	private String landingCodeType;

	private String landingCodeValue;

	public List<CodeTypeAndValue> getCodeTypeAndValues() {
		return codeTypeAndValues;
	}

	public String getLandingCodeType() {
		return landingCodeType;
	}

	public String getLandingCodeValue() {
		return landingCodeValue;
	}

	/**
	 * Stores the passed list itself, not a copy.
	 */
	public void setCodeTypeAndValues(List<CodeTypeAndValue> codeTypeAndValues) {
		this.codeTypeAndValues = codeTypeAndValues;
	}

	public void setLandingCodeType(String landingCodeType) {
		this.landingCodeType = landingCodeType;
	}

	public void setLandingCodeValue(String landingCodeValue) {
		this.landingCodeValue = landingCodeValue;
	}

}
