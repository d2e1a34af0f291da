/*
 * Holds the header, icon, info text and button settings of one popup section, plus two display
 * flags, as a mutable bean with a getter and setter per field and a toString for logging. Nothing
 * is checked or derived here. Each setter stores its argument as given, and each getter returns it
 * unchanged.
 */
package com.dorrotia.pojo;

public class PopupSectionData {
	private String buttonClickLandingType;
	private String buttonText;
	private String sectionHeader;

	private String sectionIcon;
	private String sectionInfoText;
	/**
	 * Both flags are primitive, so a new object reports false for each until a setter runs. The
	 * string fields start as null.
	 */
	private boolean shouldDisplayShareOptions;
	private boolean shouldGreyOutSection;

	public String getButtonClickLandingType() {
		return buttonClickLandingType;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getSectionHeader() {
		return sectionHeader;
	}

	public String getSectionIcon() {
		return sectionIcon;
	}

	public String getSectionInfoText() {
		return sectionInfoText;
	}

	/**
	 * The boolean accessors use the get prefix rather than is, so the bean property names keep the
	 * should prefix, as in shouldDisplayShareOptions.
	 */
	public boolean getShouldDisplayShareOptions() {
		return shouldDisplayShareOptions;
	}

	public boolean getShouldGreyOutSection() {
		return shouldGreyOutSection;
	}

	public void setButtonClickLandingType(String buttonClickLandingType) {
		this.buttonClickLandingType = buttonClickLandingType;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setSectionHeader(String sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	public void setSectionIcon(String sectionIcon) {
		this.sectionIcon = sectionIcon;
	}

	public void setSectionInfoText(String sectionInfoText) {
		this.sectionInfoText = sectionInfoText;
	}

	public void setShouldDisplayShareOptions(boolean shouldDisplayShareOptions) {
		this.shouldDisplayShareOptions = shouldDisplayShareOptions;
	}

	public void setShouldGreyOutSection(boolean shouldGreyOutSection) {
		this.shouldGreyOutSection = shouldGreyOutSection;
	}

	@Override
	public String toString() {
		// Prints every field in a fixed order that differs from the declaration order. A string
		// that was never set prints as null.
		return "PopupSectionData [sectionHeader=" + sectionHeader + ", sectionIcon=" + sectionIcon
				+ ", sectionInfoText=" + sectionInfoText + ", shouldDisplayShareOptions=" + shouldDisplayShareOptions
				+ ", buttonText=" + buttonText + ", buttonClickLandingType=" + buttonClickLandingType
				+ ", shouldGreyOutSection=" + shouldGreyOutSection + "]";
	}
}
