/*
 * Groups an info message string with a cart flow type, a checkout id and nested AdditionalData.
 * All four fields are nullable references; checkoutId is a boxed Long, so an absent id is null,
 * not zero. No field is checked against another.
 */
package com.dorrotia.pojo;

public class InfoData {
    private AdditionalData additionalData;
    private String cartFlowType;
    private Long checkoutId;
    private String info;

    public AdditionalData getAdditionalData() {
        return this.additionalData;
    }

    public String getCartFlowType() {
        return this.cartFlowType;
    }

    public Long getCheckoutId() {
        return this.checkoutId;
    }

    public String getInfo() {
        return this.info;
    }

    public void setAdditionalData(AdditionalData additionalData) {
        this.additionalData = additionalData;
    }

    public void setCartFlowType(String cartFlowType) {
        this.cartFlowType = cartFlowType;
    }

    public void setCheckoutId(Long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
