/*
 * Holds the result of a paid checkout that may cover several products: cart count, totals, COD
 * charge, wallet money, order number and date, shipping address, confirmation and sharing texts,
 * per-product order data and the list of order statuses. Every field is stored and returned as
 * given; no total, quantity or status is derived from the lists.
 */
package com.dorrotia.pojo;

import java.util.List;

public class PaymentMultiOrderResponse {

    /**
     * The primitive counts and amounts (cartCount, totalQty, orderAmount, walletMoney) read 0 or
     * 0.0 when never set, so a zero cannot be told apart from a missing value.
     */
    private int cartCount;
    /**
     * The Integer fields here (codCharge, groupPrice, referralCoinCount) stay null until set, and
     * unboxing a null one into an int throws NullPointerException.
     */
    private Integer codCharge;
    private String confirmationMessage;
    private DateColorData dateColorData;
    private Integer groupPrice;
    /**
     * Kept as a double while groupPrice is an Integer; the class never checks that orderAmount
     * matches groupPrice, codCharge or walletMoney.
     */
    private double orderAmount;
    /**
     * The setter keeps the caller's list reference, so changes made to that list afterwards show
     * up in the response.
     */
    private List<OrderDataAtProductLevel> orderDataAtProductLevelList;
    /**
     * A String, so no date parsing or format check is done here.
     */
    private String orderDate;
    private String orderNumber;

    /**
     * Each entry is an OrderStatusData with its own achieved flag and nullable time, and the list
     * keeps whatever order the caller supplied.
     */
    private List<OrderStatusData> orderStatusList;

    private String paymentMedium;

    private Integer referralCoinCount;
    private String sharingBanner;
    private String shippingAddress;
    private int totalQty;

    private double walletMoney;

    public int getCartCount() {
        return cartCount;
    }

    public Integer getCodCharge() {
        return codCharge;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public DateColorData getDateColorData() {
        return dateColorData;
    }

    public Integer getGroupPrice() {
        return groupPrice;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public List<OrderDataAtProductLevel> getOrderDataAtProductLevelList() {
        return orderDataAtProductLevelList;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<OrderStatusData> getOrderStatusList() {
        return orderStatusList;
    }

    public String getPaymentMedium() {
        return paymentMedium;
    }

    public Integer getReferralCoinCount() {
        return referralCoinCount;
    }

    public String getSharingBanner() {
        return sharingBanner;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public double getWalletMoney() {
        return walletMoney;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCodCharge(Integer codCharge) {
        this.codCharge = codCharge;
    }

    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setDateColorData(DateColorData dateColorData) {
        this.dateColorData = dateColorData;
    }

    public void setGroupPrice(Integer groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDataAtProductLevelList(List<OrderDataAtProductLevel> orderDataAtProductLevelList) {
        this.orderDataAtProductLevelList = orderDataAtProductLevelList;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderStatusList(List<OrderStatusData> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }

    public void setReferralCoinCount(Integer referralCoinCount) {
        this.referralCoinCount = referralCoinCount;
    }

    public void setSharingBanner(String sharingBanner) {
        this.sharingBanner = sharingBanner;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setWalletMoney(double walletMoney) {
        this.walletMoney = walletMoney;
    }
}
