/*
 * Carries one extra display entry for a product detail: header and more-info text, bullet lines,
 * an icon image URL, a link URL and a tag type string. Values are stored exactly as set, the
 * bullet list by reference, and none is required, so a consumer must expect null for any of them.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductDetailAdditionalDisplayData {
	
	private List<String> bulletTextList;
	private String detailLinkUrl;
	private String headerText;
	private String iconImageUrl;
	private String moreInfoText;
	private String tagType;

	public List<String> getBulletTextList() {
		return bulletTextList;
	}

	public String getDetailLinkUrl() {
		return detailLinkUrl;
	}

	public String getHeaderText() {
		return headerText;
	}

	public String getIconImageUrl() {
		return iconImageUrl;
	}

	public String getMoreInfoText() {
		return moreInfoText;
	}

	public String getTagType() {
		return tagType;
	}

	public void setBulletTextList(List<String> bulletTextList) {
		this.bulletTextList = bulletTextList;
	}

	public void setDetailLinkUrl(String detailLinkUrl) {
		this.detailLinkUrl = detailLinkUrl;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setMoreInfoText(String moreInfoText) {
		this.moreInfoText = moreInfoText;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	public void setIconImageUrl(String iconImageUrl) {
		this.iconImageUrl = iconImageUrl;
	}
}
