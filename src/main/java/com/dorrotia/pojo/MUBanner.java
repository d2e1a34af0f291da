/*
 * Describes a banner's look and action: title, subtitle, action title, icon URL and background
 * colour strings, a click landing type, and nested DynamicRequestData, EarnShareData and
 * SharingData objects. Every field is an independent nullable reference, set and read through
 * plain accessors with no defaults or validation.
 */
package com.dorrotia.pojo;

public class MUBanner {

	private String actionTitle;
	/**
	 * Kept as a raw string; no format such as a hex colour code is checked here.
	 */
	private String bgColor;
	private String clickLandingType;
	/**
	 * The three nested objects are held by reference, so a caller that mutates one through its
	 * getter changes this banner too.
	 */
	private DynamicRequestData dynamicRequestData;
	private EarnShareData earnShareData;
	private String iconUrl;
	private SharingData sharingData;
	private String subTitle;
	private String title;

	public String getActionTitle() {
		return actionTitle;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getClickLandingType() {
		return clickLandingType;
	}

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	public EarnShareData getEarnShareData() {
		return earnShareData;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getTitle() {
		return title;
	}

	public void setActionTitle(String actionTitle) {
		this.actionTitle = actionTitle;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setClickLandingType(String clickLandingType) {
		this.clickLandingType = clickLandingType;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setEarnShareData(EarnShareData earnShareData) {
		this.earnShareData = earnShareData;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
