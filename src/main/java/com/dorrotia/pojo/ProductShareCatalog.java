/*
 * Describes one shareable catalog: its name, banner and preview images, a deal id, an item count,
 * its product list, and nested sharing and social engagement data. All fields are plain storage
 * behind getters and setters, and no method computes or checks anything.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductShareCatalog {
	private String catalogBannerImage;
	private String catalogName;
	private List<ProductBasicData> catalogProducts;
	private String dealId;
	/**
	 * itemsCount is a boxed Integer, so it stays null when unset. Nothing ties it to the size of
	 * catalogProducts. Unboxing a null count into an int throws a NullPointerException.
	 */
	private Integer itemsCount;
	private String previewBanner;
	private SharingData sharingData;
	private SocialEngagementData socialEngagementData;

	public String getCatalogBannerImage() {
		return catalogBannerImage;
	}

	public String getCatalogName() {
		return catalogName;
	}

	/**
	 * Returns the stored list reference rather than a copy, so changes made through it show in
	 * this catalog.
	 */
	public List<ProductBasicData> getCatalogProducts() {
		return catalogProducts;
	}

	public String getDealId() {
		return dealId;
	}

	public Integer getItemsCount() {
		return itemsCount;
	}

	public String getPreviewBanner() {
		return previewBanner;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public SocialEngagementData getSocialEngagementData() {
		return socialEngagementData;
	}

	public void setCatalogBannerImage(String catalogBannerImage) {
		this.catalogBannerImage = catalogBannerImage;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public void setCatalogProducts(List<ProductBasicData> catalogProducts) {
		this.catalogProducts = catalogProducts;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public void setItemsCount(Integer itemsCount) {
		this.itemsCount = itemsCount;
	}

	public void setPreviewBanner(String previewBanner) {
		this.previewBanner = previewBanner;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setSocialEngagementData(SocialEngagementData socialEngagementData) {
		this.socialEngagementData = socialEngagementData;
	}

}
