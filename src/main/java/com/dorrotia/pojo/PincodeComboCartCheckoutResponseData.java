/*
 * Pairs a cart checkout result with pincode data in one response. Each is a nested object that
 * stays null until its setter is called, and no logic links the two.
 */
package com.dorrotia.pojo;

public class PincodeComboCartCheckoutResponseData {

    private CartCheckoutResponseData cartCheckoutResponseData;
    private PincodeData pincodeData;

    public CartCheckoutResponseData getCartCheckoutResponseData() {
        return cartCheckoutResponseData;
    }

    public PincodeData getPincodeData() {
        return pincodeData;
    }

    public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
        this.cartCheckoutResponseData = cartCheckoutResponseData;
    }

    public void setPincodeData(PincodeData pincodeData) {
        this.pincodeData = pincodeData;
    }
}
