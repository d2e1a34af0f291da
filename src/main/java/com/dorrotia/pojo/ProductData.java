/*
 * Holds one product's display and pricing values as a mutable bean: each field is read and written
 * only through its matching getter and setter, with no validation, defaults or derived values.
 * Nothing ties discountPercent to mrp, dealPrice or marketPrice; every value is exactly what the
 * last setter stored. Reference-typed fields, including the Integer prices and the nested review,
 * sharing, size and strip objects, start as null, while isOutOfStock starts false and productId
 * starts 0.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductData {

	private String additionalInfo;
	private Integer additionalRC;
	private String articleNumber;
	/**
	 * Lists here and below are stored and returned as the very same object the caller passed in,
	 * so adding to the list from getAvailableSizes() also changes this product's data; a list that
	 * was never set stays null.
	 */
	private List<String> availableSizes;
	private String brandIconURL;
	/**
	 * Prices are boxed Integers, so an unset price stays null; unboxing one in arithmetic, such as
	 * int saving = getMrp() - getDealPrice() with dealPrice never set, throws
	 * NullPointerException, so callers must null-check first.
	 */
	private Integer buyerPrice;
	private String color;
	private Integer dealPrice;
	private Integer discountPercent;
	private String icon;
	/**
	 * Primitive, so false and never set cannot be told apart, unlike the boxed fields around it.
	 */
	private boolean isOutOfStock;
	private Integer marketPrice;
	private Integer mrp;
	private List<String> otherImages;
	/**
	 * Boxed Long and may be null, whereas productId below is a primitive long that reads 0 until
	 * set, so 0 is the only sign that id was never assigned.
	 */
	private Long productArticleId;
	private String productCategory;
	private long productId;
	private String productSubCategory;
	private String productText;
	private Integer rapidCoinPrice;
	private ReviewRatingDetails reviewRatingDetails;
	private String sizeChartUrl;
	private List<SizeData> sizeDataList;
	private String sizeInfoText;
	private String subCategoryType;
	private SharingData sharingData;
	private List<ProductDetailAdditionalDisplayData> productDetailAdditionalDisplayDataList;

	private StripInfoData stripInfoData;

	public String getAdditionalInfo() {
		return additionalInfo;
	}

	public Integer getAdditionalRC() {
		return additionalRC;
	}

	public String getArticleNumber() {
		return articleNumber;
	}

	public List<String> getAvailableSizes() {
		return availableSizes;
	}

	public String getBrandIconURL() {
		return brandIconURL;
	}

	public Integer getBuyerPrice() {
		return buyerPrice;
	}

	public String getColor() {
		return color;
	}

	public Integer getDealPrice() {
		return dealPrice;
	}

	public Integer getDiscountPercent() {
		return discountPercent;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * The is prefix sits inside get, so bean introspection sees a property called isOutOfStock,
	 * not outOfStock; renaming this getter or its setter changes that property name.
	 */
	public boolean getIsOutOfStock() {
		return isOutOfStock;
	}

	public Integer getMarketPrice() {
		return marketPrice;
	}

	public Integer getMrp() {
		return mrp;
	}

	public List<String> getOtherImages() {
		return otherImages;
	}

	public Long getProductArticleId() {
		return productArticleId;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public List<ProductDetailAdditionalDisplayData> getProductDetailAdditionalDisplayDataList() {
		return productDetailAdditionalDisplayDataList;
	}

	public long getProductId() {
		return productId;
	}

	public String getProductSubCategory() {
		return productSubCategory;
	}

	public String getProductText() {
		return productText;
	}

	public Integer getRapidCoinPrice() {
		return rapidCoinPrice;
	}

	public ReviewRatingDetails getReviewRatingDetails() {
		return reviewRatingDetails;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public String getSizeChartUrl() {
		return sizeChartUrl;
	}

	public List<SizeData> getSizeDataList() {
		return sizeDataList;
	}

	public String getSizeInfoText() {
		return sizeInfoText;
	}

	public StripInfoData getStripInfoData() {
		return stripInfoData;
	}

	public String getSubCategoryType() {
		return subCategoryType;
	}

	public void setAdditionalInfo(String additionalInfo) {
		this.additionalInfo = additionalInfo;
	}

	public void setAdditionalRC(Integer additionalRC) {
		this.additionalRC = additionalRC;
	}

	public void setArticleNumber(String articleNumber) {
		this.articleNumber = articleNumber;
	}

	public void setAvailableSizes(List<String> availableSizes) {
		this.availableSizes = availableSizes;
	}

	public void setBrandIconURL(String brandIconURL) {
		this.brandIconURL = brandIconURL;
	}

	public void setBuyerPrice(Integer buyerPrice) {
		this.buyerPrice = buyerPrice;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setDealPrice(Integer dealPrice) {
		this.dealPrice = dealPrice;
	}

	public void setDiscountPercent(Integer discountPercent) {
		this.discountPercent = discountPercent;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}

	public void setMarketPrice(Integer marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMrp(Integer mrp) {
		this.mrp = mrp;
	}

	public void setOtherImages(List<String> otherImages) {
		this.otherImages = otherImages;
	}

	public void setProductArticleId(Long productArticleId) {
		this.productArticleId = productArticleId;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setProductDetailAdditionalDisplayDataList(List<ProductDetailAdditionalDisplayData> productDetailAdditionalDisplayDataList) {
		this.productDetailAdditionalDisplayDataList = productDetailAdditionalDisplayDataList;
	}

	/**
	 * Takes a primitive, so passing a null Long, for example
	 * setProductId(other.getProductArticleId()) with no article id, unboxes and throws
	 * NullPointerException before the field changes.
	 */
	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setProductSubCategory(String productSubCategory) {
		this.productSubCategory = productSubCategory;
	}

	public void setProductText(String productText) {
		this.productText = productText;
	}

	public void setRapidCoinPrice(Integer rapidCoinPrice) {
		this.rapidCoinPrice = rapidCoinPrice;
	}

	public void setReviewRatingDetails(ReviewRatingDetails reviewRatingDetails) {
		this.reviewRatingDetails = reviewRatingDetails;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setSizeChartUrl(String sizeChartUrl) {
		this.sizeChartUrl = sizeChartUrl;
	}

	public void setSizeDataList(List<SizeData> sizeDataList) {
		this.sizeDataList = sizeDataList;
	}

	public void setSizeInfoText(String sizeInfoText) {
		this.sizeInfoText = sizeInfoText;
	}

	public void setStripInfoData(StripInfoData stripInfoData) {
		this.stripInfoData = stripInfoData;
	}

	public void setSubCategoryType(String subCategoryType) {
		this.subCategoryType = subCategoryType;
	}
}
