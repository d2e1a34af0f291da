/*
 * Holds the page-level data returned for a page: a cart count, the dynamic sections, popup,
 * sharing and sort data, and a few display flags and counters. Every accessor just reads or
 * replaces its field, and no value is checked or copied. The list and nested objects are returned
 * as stored references, so changes made through a getter show in this object.
 */
package com.dorrotia.pojo;

import java.util.List;

public class AllPageData {

	/**
	 * Integer rather than int, so a missing count stays null and is not read as zero; callers
	 * unboxing it must check for null first.
	 */
	private Integer cartCount;
	private List<DynamicData> dynamicDataList;
	private GenericPopupData genericPopupData;
	/**
	 * Primitive, so it is false unless it is set.
	 */
	private boolean hideTitle;
	private String homeScreenStickyStrip;
	private Integer rcCountForAppShare;
	private Integer rcCountForProductShare;
	/**
	 * Unlike the Integer counts above, this int defaults to 0 and can never be null.
	 */
	private int referralCount;
	private ReviewPopupData reviewPopupData;
	private SharingData sharingData;
	private SharingTemplateData sharingTemplateData;
	private SortData sortData;
	/**
	 * A second SortData kept apart from sortData; each has its own getter and setter, and neither
	 * one falls back to the other.
	 */
	private SortData sortingDataForSeller;

	public Integer getCartCount() {
		return cartCount;
	}

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<DynamicData> getDynamicDataList() {
		return dynamicDataList;
	}

	public GenericPopupData getGenericPopupData() {
		return genericPopupData;
	}

	public String getHomeScreenStickyStrip() {
		return homeScreenStickyStrip;
	}

	public Integer getRcCountForAppShare() {
		return rcCountForAppShare;
	}

	public Integer getRcCountForProductShare() {
		return rcCountForProductShare;
	}

	public int getReferralCount() {
		return referralCount;
	}

	public ReviewPopupData getReviewPopupData() {
		return reviewPopupData;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public SharingTemplateData getSharingTemplateData() {
		return sharingTemplateData;
	}

	public SortData getSortData() {
		return sortData;
	}

	public SortData getSortingDataForSeller() {
		return sortingDataForSeller;
	}

	public boolean isHideTitle() {
		return hideTitle;
	}

	public void setCartCount(Integer cartCount) {
		this.cartCount = cartCount;
	}

	public void setDynamicDataList(List<DynamicData> dynamicDataList) {
		this.dynamicDataList = dynamicDataList;
	}

	public void setGenericPopupData(GenericPopupData genericPopupData) {
		this.genericPopupData = genericPopupData;
	}

	public void setHideTitle(boolean hideTitle) {
		this.hideTitle = hideTitle;
	}

	public void setHomeScreenStickyStrip(String homeScreenStickyStrip) {
		this.homeScreenStickyStrip = homeScreenStickyStrip;
	}

	public void setRcCountForAppShare(Integer rcCountForAppShare) {
		this.rcCountForAppShare = rcCountForAppShare;
	}

	public void setRcCountForProductShare(Integer rcCountForProductShare) {
		this.rcCountForProductShare = rcCountForProductShare;
	}

	public void setReferralCount(int referralCount) {
		this.referralCount = referralCount;
	}

	public void setReviewPopupData(ReviewPopupData reviewPopupData) {
		this.reviewPopupData = reviewPopupData;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setSharingTemplateData(SharingTemplateData sharingTemplateData) {
		this.sharingTemplateData = sharingTemplateData;
	}

	public void setSortData(SortData sortData) {
		this.sortData = sortData;
	}

	public void setSortingDataForSeller(SortData sortingDataForSeller) {
		this.sortingDataForSeller = sortingDataForSeller;
	}

}
