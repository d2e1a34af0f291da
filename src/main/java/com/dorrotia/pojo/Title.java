/*
 * Describes how a title is shown through five plain strings: its text, alignment, bold type,
 * gradient colour code and title colour code.
 */
package com.dorrotia.pojo;

public class Title {
	private String titleText;
	/**
	 * Alignment, bold type and both colour codes are free-form strings, and no setter checks them
	 * against a fixed set of values.
	 */
	private String alignment;
	private String titleBoldType;
	private String gradientColorCode;
	private String titleColorCode;

	public String getAlignment() {
		return alignment;
	}

	public String getGradientColorCode() {
		return gradientColorCode;
	}

	public String getTitleBoldType() {
		return titleBoldType;
	}

	public String getTitleColorCode() {
		return titleColorCode;
	}

	public String getTitleText() {
		return titleText;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public void setGradientColorCode(String gradientColorCode) {
		this.gradientColorCode = gradientColorCode;
	}

	public void setTitleBoldType(String titleBoldType) {
		this.titleBoldType = titleBoldType;
	}

	public void setTitleColorCode(String titleColorCode) {
		this.titleColorCode = titleColorCode;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
}
