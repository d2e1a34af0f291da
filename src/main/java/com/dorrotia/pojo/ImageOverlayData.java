/*
 * Holds the values for an image overlay as plain mutable fields: display strings, landing-type
 * strings for each clickable part, three boolean display switches, and nested SharingData and
 * GenericPopupData objects. Each getter returns its field as stored and each setter overwrites it
 * with no checks. String and object fields therefore stay null, and booleans stay false, until
 * set.
 */
package com.dorrotia.pojo;

public class ImageOverlayData {
	private String numberData;
	private String numberTitle;
	private String infoText;
	private String additionalButtonText;
	private String additionalButtonLandingType;
	/**
	 * Defaults to false and is read through getShouldShowHyperLink, not through an is-prefixed
	 * getter like the other two boolean fields.
	 */
	private boolean shouldShowHyperLink;
	private String hyperLinkLandingType;
	private String knowMoreText;
	private String knowMoreLandingType;
	private boolean shouldDisplayRsIcon;
	private boolean shouldDisplaySharing;
	/**
	 * Both nested objects are kept by reference, so changes made to them through a getter are seen
	 * by every holder of this overlay.
	 */
	private SharingData sharingData;
	private GenericPopupData genericPopupData;

	public String getAdditionalButtonLandingType() {
		return additionalButtonLandingType;
	}

	public String getAdditionalButtonText() {
		return additionalButtonText;
	}

	public GenericPopupData getGenericPopupData() {
		return genericPopupData;
	}

	public String getHyperLinkLandingType() {
		return hyperLinkLandingType;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getKnowMoreLandingType() {
		return knowMoreLandingType;
	}

	public String getKnowMoreText() {
		return knowMoreText;
	}

	public String getNumberData() {
		return numberData;
	}

	public String getNumberTitle() {
		return numberTitle;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	/**
	 * The get prefix on this boolean differs from isShouldDisplayRsIcon and isShouldDisplaySharing
	 * below, so code that looks up accessors by name must use this exact form.
	 */
	public boolean getShouldShowHyperLink() {
		return shouldShowHyperLink;
	}

	public boolean isShouldDisplayRsIcon() {
		return shouldDisplayRsIcon;
	}

	public boolean isShouldDisplaySharing() {
		return shouldDisplaySharing;
	}

	public void setAdditionalButtonLandingType(String additionalButtonLandingType) {
		this.additionalButtonLandingType = additionalButtonLandingType;
	}

	public void setAdditionalButtonText(String additionalButtonText) {
		this.additionalButtonText = additionalButtonText;
	}

	public void setGenericPopupData(GenericPopupData genericPopupData) {
		this.genericPopupData = genericPopupData;
	}

	public void setHyperLinkLandingType(String hyperLinkLandingType) {
		this.hyperLinkLandingType = hyperLinkLandingType;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setKnowMoreLandingType(String knowMoreLandingType) {
		this.knowMoreLandingType = knowMoreLandingType;
	}

	public void setKnowMoreText(String knowMoreText) {
		this.knowMoreText = knowMoreText;
	}

	public void setNumberData(String numberData) {
		this.numberData = numberData;
	}

	public void setNumberTitle(String numberTitle) {
		this.numberTitle = numberTitle;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setShouldDisplayRsIcon(boolean shouldDisplayRsIcon) {
		this.shouldDisplayRsIcon = shouldDisplayRsIcon;
	}

	public void setShouldDisplaySharing(boolean shouldDisplaySharing) {
		this.shouldDisplaySharing = shouldDisplaySharing;
	}

	public void setShouldShowHyperLink(boolean shouldShowHyperLink) {
		this.shouldShowHyperLink = shouldShowHyperLink;
	}
	
	
}
