/*
 * Describes one membership section: a header, an icon, a price string, a grey-out flag, a list of
 * info text lines, and nested SectionButtonData and GenericPopupData objects.
 */
package com.dorrotia.pojo;

import java.util.List;

public class MembershipSectionData {

	private GenericPopupData genericPopupData;
	/**
	 * Read and written only through getText2 and setText2; there is no getInfoText or setInfoText,
	 * so code that expects accessors named after the field will not find this one.
	 */
	private List<String> infoText;
	private String membershipIcon;
	/**
	 * The price is kept as a string; nothing here parses it or checks its format.
	 */
	private String price;
	private SectionButtonData sectionButtonData;
	private String sectionHeader;
	private boolean shouldGreyOut;

	public GenericPopupData getGenericPopupData() {
		return genericPopupData;
	}

	public String getMembershipIcon() {
		return membershipIcon;
	}

	public String getPrice() {
		return price;
	}

	public SectionButtonData getSectionButtonData() {
		return sectionButtonData;
	}

	public String getSectionHeader() {
		return sectionHeader;
	}

	public boolean getShouldGreyOut() {
		return shouldGreyOut;
	}

	public List<String> getText2() {
		return infoText;
	}

	public void setGenericPopupData(GenericPopupData genericPopupData) {
		this.genericPopupData = genericPopupData;
	}

	public void setMembershipIcon(String membershipIcon) {
		this.membershipIcon = membershipIcon;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSectionButtonData(SectionButtonData sectionButtonData) {
		this.sectionButtonData = sectionButtonData;
	}

	public void setSectionHeader(String sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	public void setShouldGreyOut(boolean shouldGreyOut) {
		this.shouldGreyOut = shouldGreyOut;
	}

	public void setText2(List<String> infoText) {
		this.infoText = infoText;
	}

}
