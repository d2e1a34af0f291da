/*
 * Maps one feature name to its default code, with a readable toString.
 */
package com.dorrotia.pojo;

public class DefaultFeatureData {

	private String featureName;
	private String defaultCode;
	public String getDefaultCode() {
		return defaultCode;
	}
	public String getFeatureName() {
		return featureName;
	}
	public void setDefaultCode(String defaultCode) {
		this.defaultCode = defaultCode;
	}
	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}
	/**
	 * Unset fields appear as "null" in the text, e.g. "DefaultFeatureData [featureName=null,
	 * defaultCode=null]".
	 */
	@Override
	public String toString() {
		return "DefaultFeatureData [featureName=" + featureName + ", defaultCode=" + defaultCode + "]";
	}
}
