/*
 * Bundles a pin code, a product id and a combo flag as the input for a shipping-days lookup, with
 * plain accessors.
 */
package com.dorrotia.pojo;

public class ShippingDaysRequest {
    private boolean isComboRequest;

    private String pinCode;

    /**
     * Boxed id, null until setProductId is called.
     */
    private Long productId;

    public boolean getIsComboRequest() {
        return isComboRequest;
    }

    public String getPinCode() {
        return pinCode;
    }

    public Long getProductId() {
        return productId;
    }

    public void setIsComboRequest(boolean isComboRequest) {
        this.isComboRequest = isComboRequest;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }
}
