/*
 * Gathers everything one product-related screen or request may need into one mutable bean: basic
 * product, unit and engagement data, listing, category and sub-category ids, deal, order and
 * catalog strings, sort and filter-search data, a nested CartCheckoutResponseData and a
 * String-to-String notification map. The class has no logic; every field is read and written only
 * through its plain getter and setter. Most fields are object types and stay null until set, so
 * callers must null-check whichever parts their flow did not fill.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class AllProductData {

	private ProductBasicData productBasicData;
	/**
	 * Starts as an empty HashMap, so getNotificationData returns a non-null map unless
	 * setNotificationData has been called with null.
	 */
	private Map<String, String> notificationData = new HashMap<>();
	private UnitData unitData;
	private ContainerEngagementData containerEngagementData;
	private String catalog;
	private String iconUrl;
	/**
	 * Boxed Long ids stay null when unset, which lets callers tell a missing id apart from an id
	 * of 0.
	 */
	private Long listingId;
	private String productDetailFlowType;
	private Long productSubCategoryId;
	private Long categoryId;
	private String sc;
	/**
	 * Holds a nested checkout response, letting a cart result travel inside the same object as the
	 * product data.
	 */
	private CartCheckoutResponseData cartCheckoutResponseData;
	private String orderNumber;
	/**
	 * Null until setContainerAppVO is called; nothing here fills it from the other fields.
	 */
	private ContainerAppVO containerAppVO;
	private String dealKey;
	private String title;
	private String comboCartButtonType;
	private String listingType;
	private String sortBy;
	private FilterSearchData filterSearchData;
	/**
	 * Last nested request object; like filterSearchData and sortBy, it is stored exactly as given
	 * with no checking or merging.
	 */
	private DynamicRequestData dynamicRequestData;


	public CartCheckoutResponseData getCartCheckoutResponseData() {
		return cartCheckoutResponseData;
	}

	public String getCatalog() {
		return catalog;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public String getComboCartButtonType() {
		return comboCartButtonType;
	}

	public ContainerAppVO getContainerAppVO() {
		return containerAppVO;
	}

	public ContainerEngagementData getContainerEngagementData() {
		return containerEngagementData;
	}

	public String getDealKey() {
		return dealKey;
	}

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	public FilterSearchData getFilterSearchData() {
		return filterSearchData;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Long getListingId() {
		return listingId;
	}

	public String getListingType() {
		return listingType;
	}

	/**
	 * Returns the live map rather than a copy, so a put on the result changes this object's
	 * notification data.
	 */
	public Map<String, String> getNotificationData() {
		return notificationData;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public ProductBasicData getProductBasicData() {
		return productBasicData;
	}

	public String getProductDetailFlowType() {
		return productDetailFlowType;
	}

	public Long getProductSubCategoryId() {
		return productSubCategoryId;
	}

	public String getSc() {
		return sc;
	}

	public String getSortBy() {
		return sortBy;
	}

	public String getTitle() {
		return title;
	}

	public UnitData getUnitData() {
		return unitData;
	}

	/**
	 * Stores the reference as passed; later changes the caller makes to that object show through
	 * this getter.
	 */
	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setComboCartButtonType(String comboCartButtonType) {
		this.comboCartButtonType = comboCartButtonType;
	}

	public void setContainerAppVO(ContainerAppVO containerAppVO) {
		this.containerAppVO = containerAppVO;
	}

	public void setContainerEngagementData(ContainerEngagementData containerEngagementData) {
		this.containerEngagementData = containerEngagementData;
	}

	public void setDealKey(String dealKey) {
		this.dealKey = dealKey;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setFilterSearchData(FilterSearchData filterSearchData) {
		this.filterSearchData = filterSearchData;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setListingId(Long listingId) {
		this.listingId = listingId;
	}

	public void setListingType(String listingType) {
		this.listingType = listingType;
	}

	/**
	 * Replaces the whole map reference instead of merging, so entries added earlier through
	 * getNotificationData are dropped.
	 */
	public void setNotificationData(Map<String, String> notificationData) {
		this.notificationData = notificationData;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setProductBasicData(ProductBasicData productBasicData) {
		this.productBasicData = productBasicData;
	}

	public void setProductDetailFlowType(String productDetailFlowType) {
		this.productDetailFlowType = productDetailFlowType;
	}

	public void setProductSubCategoryId(Long productSubCategoryId) {
		this.productSubCategoryId = productSubCategoryId;
	}

	public void setSc(String sc) {
		this.sc = sc;
	}

	public void setSortBy(String sortBy) {
		this.sortBy = sortBy;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUnitData(UnitData unitData) {
		this.unitData = unitData;
	}
}
