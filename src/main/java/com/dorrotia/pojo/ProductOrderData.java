/*
 * Holds the values shown for one ordered product: identity and catalog fields, size and color,
 * prices and charges, quantity, refund details, status text and nested date, coin, payment and
 * review data. It is a plain mutable bean; every getter returns what the matching setter last
 * stored, and no field is computed from another, so multipleQuantityPrice is not derived from
 * purchasePrice and quantity, nor refundableAmount from any price. Reference fields, including the
 * boxed amounts, start as null.
 */
package com.dorrotia.pojo;

public class ProductOrderData {

	private String afterFriendConfirmationText;
	private String articleNumber;
	/**
	 * Money fields here use different types: the prices and charges are Integer, shippingFee is
	 * Double and walletMoney is a primitive double, so a total such as getPurchasePrice() +
	 * getShippingFee() is computed as a double and throws NullPointerException if either is still
	 * null.
	 */
	private Integer codCharge;
	private DateColorData dateColorData;
	private DealCoinData dealCoinData;
	/**
	 * Independent of size below; setting one does not update the other.
	 */
	private String displayableSize;
	private String iconURL;
	private Integer marketPrice;
	private Integer mrp;
	private Integer multipleQuantityPrice;
	private String orderNo;
	/**
	 * Kept as a String, so no date format is parsed or checked here; it is returned exactly as
	 * stored.
	 */
	private String orderedOn;
	private PaymentAdditionalData paymentAdditionalData;
	/**
	 * Boxed Long that is null until set; compare values with equals, not ==, since Long objects
	 * outside the small cached range are distinct instances.
	 */
	private Long productArticleId;
	private String productCategory;
	private String productColor;
	private String productSubCategory;
	private String productSubCategoryType;
	private String productTitle;
	private Integer purchasePrice;
	/**
	 * Boxed and unchecked, so null, zero or negative counts are all accepted as set.
	 */
	private Integer quantity;
	private Integer refundableAmount;
	private String refundableInfoText;
	private ReviewData reviewData;
	private Double shippingFee;
	private String size;
	private String sizeChartUrl;
	/**
	 * A free-form string; this class enforces no set of allowed statuses.
	 */
	private String status;
	private String taxIncludedText;
	/**
	 * Primitive, so an order with no wallet money and one never given a value both read 0.0.
	 */
	private double walletMoney;

	public String getAfterFriendConfirmationText() {
		return afterFriendConfirmationText;
	}

	public String getArticleNumber() {
		return articleNumber;
	}

	public Integer getCodCharge() {
		return codCharge;
	}

	public DateColorData getDateColorData() {
		return dateColorData;
	}

	public DealCoinData getDealCoinData() {
		return dealCoinData;
	}

	public String getDisplayableSize() {
		return displayableSize;
	}

	public String getIconURL() {
		return iconURL;
	}

	public Integer getMarketPrice() {
		return marketPrice;
	}

	public Integer getMrp() {
		return mrp;
	}

	public Integer getMultipleQuantityPrice() {
		return multipleQuantityPrice;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOrderedOn() {
		return orderedOn;
	}

	public PaymentAdditionalData getPaymentAdditionalData() {
		return paymentAdditionalData;
	}

	public Long getProductArticleId() {
		return productArticleId;
	}

	public String getProductCategory() {
		return productCategory;
	}

	public String getProductColor() {
		return productColor;
	}

	public String getProductSubCategory() {
		return productSubCategory;
	}

	public String getProductSubCategoryType() {
		return productSubCategoryType;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public Integer getPurchasePrice() {
		return purchasePrice;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public Integer getRefundableAmount() {
		return refundableAmount;
	}

	public String getRefundableInfoText() {
		return refundableInfoText;
	}

	public ReviewData getReviewData() {
		return reviewData;
	}

	public Double getShippingFee() {
		return shippingFee;
	}

	public String getSize() {
		return size;
	}

	public String getSizeChartUrl() {
		return sizeChartUrl;
	}

	public String getStatus() {
		return status;
	}

	public String getTaxIncludedText() {
		return taxIncludedText;
	}

	public double getWalletMoney() {
		return walletMoney;
	}

	public void setAfterFriendConfirmationText(String afterFriendConfirmationText) {
		this.afterFriendConfirmationText = afterFriendConfirmationText;
	}

	public void setArticleNumber(String articleNumber) {
		this.articleNumber = articleNumber;
	}

	public void setCodCharge(Integer codCharge) {
		this.codCharge = codCharge;
	}

	public void setDateColorData(DateColorData dateColorData) {
		this.dateColorData = dateColorData;
	}

	public void setDealCoinData(DealCoinData dealCoinData) {
		this.dealCoinData = dealCoinData;
	}

	public void setDisplayableSize(String displayableSize) {
		this.displayableSize = displayableSize;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setMarketPrice(Integer marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setMrp(Integer mrp) {
		this.mrp = mrp;
	}

	public void setMultipleQuantityPrice(Integer multipleQuantityPrice) {
		this.multipleQuantityPrice = multipleQuantityPrice;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderedOn(String orderedOn) {
		this.orderedOn = orderedOn;
	}

	public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
		this.paymentAdditionalData = paymentAdditionalData;
	}

	public void setProductArticleId(Long productArticleId) {
		this.productArticleId = productArticleId;
	}

	public void setProductCategory(String productCategory) {
		this.productCategory = productCategory;
	}

	public void setProductColor(String productColor) {
		this.productColor = productColor;
	}

	public void setProductSubCategory(String productSubCategory) {
		this.productSubCategory = productSubCategory;
	}

	public void setProductSubCategoryType(String productSubCategoryType) {
		this.productSubCategoryType = productSubCategoryType;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public void setPurchasePrice(Integer purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setRefundableAmount(Integer refundableAmount) {
		this.refundableAmount = refundableAmount;
	}

	public void setRefundableInfoText(String refundableInfoText) {
		this.refundableInfoText = refundableInfoText;
	}

	public void setReviewData(ReviewData reviewData) {
		this.reviewData = reviewData;
	}

	public void setShippingFee(Double shippingFee) {
		this.shippingFee = shippingFee;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setSizeChartUrl(String sizeChartUrl) {
		this.sizeChartUrl = sizeChartUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTaxIncludedText(String taxIncludedText) {
		this.taxIncludedText = taxIncludedText;
	}

	/**
	 * Accepts a primitive double, so passing a null Double unboxes and throws NullPointerException
	 * before assignment.
	 */
	public void setWalletMoney(double walletMoney) {
		this.walletMoney = walletMoney;
	}
}
