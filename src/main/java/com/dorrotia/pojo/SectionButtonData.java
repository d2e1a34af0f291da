/*
 * Describes a section button by its text, type, value and a boolean layout flag, each with a bare
 * getter and setter.
 */
package com.dorrotia.pojo;

public class SectionButtonData {
	private String buttonText;
	private String buttonType;
	private String buttonValue;
	/**
	 * Defaults to false when never set.
	 */
	private boolean shouldDisplayGreenLayout;
	public String getButtonText() {
		return buttonText;
	}
	public String getButtonType() {
		return buttonType;
	}
	public String getButtonValue() {
		return buttonValue;
	}
	public boolean getShouldDisplayGreenLayout() {
		return shouldDisplayGreenLayout;
	}
	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
	public void setButtonType(String buttonType) {
		this.buttonType = buttonType;
	}
	public void setButtonValue(String buttonValue) {
		this.buttonValue = buttonValue;
	}
	public void setShouldDisplayGreenLayout(boolean shouldDisplayGreenLayout) {
		this.shouldDisplayGreenLayout = shouldDisplayGreenLayout;
	}
	@Override
	public String toString() {
		// Prints only buttonText and buttonType; buttonValue and the layout flag are left out of
		// the string.
		return "SectionButtonData [buttonText=" + buttonText + ", buttonType=" + buttonType + "]";
	}
	
	
}
