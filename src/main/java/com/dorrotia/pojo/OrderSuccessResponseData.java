/*
 * Bundles order confirmation data: cart count, confirmation text, combo flag and combo price,
 * referral coin count, and the order group details, each read and written directly.
 */
package com.dorrotia.pojo;

public class OrderSuccessResponseData {

    /**
     * The Integer fields stay null until set, and unboxing a null one into an int throws
     * NullPointerException.
     */
    private Integer cartCount;
    private Integer comboPrice;
    private String confirmationMessage;
    /**
     * The isComboOrder/setComboOrder accessors give this bean property the name comboOrder; as a
     * primitive it is false unless set.
     */
    private boolean isComboOrder;
    private OrderGroupDetailData orderGroupDetailData;
    private Integer referralCoinCount;

    public Integer getCartCount() {
        return cartCount;
    }

    public Integer getComboPrice() {
        return comboPrice;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public OrderGroupDetailData getOrderGroupDetailData() {
        return orderGroupDetailData;
    }

    public Integer getReferralCoinCount() {
        return referralCoinCount;
    }

    public boolean isComboOrder() {
        return isComboOrder;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    public void setComboOrder(boolean comboOrder) {
        isComboOrder = comboOrder;
    }

    public void setComboPrice(Integer comboPrice) {
        this.comboPrice = comboPrice;
    }

    public void setConfirmationMessage(String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setOrderGroupDetailData(OrderGroupDetailData orderGroupDetailData) {
        this.orderGroupDetailData = orderGroupDetailData;
    }

    public void setReferralCoinCount(Integer referralCoinCount) {
        this.referralCoinCount = referralCoinCount;
    }
}
