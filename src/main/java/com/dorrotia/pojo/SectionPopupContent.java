/*
 * Holds four strings for a section popup: header, info text, refer text and a membership icon.
 * Each has a plain getter and setter.
 */
package com.dorrotia.pojo;

public class SectionPopupContent {
	private String header;
	private String infoText;
	private String referText;
	private String membershipIcon;

	public String getHeader() {
		return header;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getMembershipIcon() {
		return membershipIcon;
	}

	public String getReferText() {
		return referText;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}
	
	public void setMembershipIcon(String membershipIcon) {
		this.membershipIcon = membershipIcon;
	}

	public void setReferText(String referText) {
		this.referText = referText;
	}

	@Override
	public String toString() {
		// Prints all four fields in declaration order and shows null for any that are unset.
		return "SectionPopupContent [header=" + header + ", infoText=" + infoText + ", referText=" + referText
				+ ", membershipIcon=" + membershipIcon + "]";
	}
	
	
}
