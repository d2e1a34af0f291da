/*
 * Describes a product banner row for a rewards page: a header, the products to show and a key
 * string, all stored and returned as given.
 */
package com.dorrotia.pojo;

import java.util.List;

public class RewardsPageProductBanners {
	private String priorityMUKey;
	private String productBannerHeader;
	/**
	 * The getter returns the stored list itself, so a caller editing it changes this object.
	 */
	private List<ProductBasicData> productBasicDataList;

	public String getPriorityMUKey() {
		return priorityMUKey;
	}

	public String getProductBannerHeader() {
		return productBannerHeader;
	}

	public List<ProductBasicData> getProductBasicDataList() {
		return productBasicDataList;
	}

	public void setPriorityMUKey(String priorityMUKey) {
		this.priorityMUKey = priorityMUKey;
	}

	public void setProductBannerHeader(String productBannerHeader) {
		this.productBannerHeader = productBannerHeader;
	}

	public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
		this.productBasicDataList = productBasicDataList;
	}

}
