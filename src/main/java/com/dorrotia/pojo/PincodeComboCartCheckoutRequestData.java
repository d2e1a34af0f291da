/*
 * Carries a cart ID and a pincode for a combo cart checkout request.
 */
package com.dorrotia.pojo;

public class PincodeComboCartCheckoutRequestData {

    /**
     * Primitive long, so 0 when unset; pincode is a String, which keeps any leading zeros.
     */
    private long actualCartId;
    private String pincode;

    public long getActualCartId() {
        return actualCartId;
    }

    public String getPincode() {
        return pincode;
    }

    public void setActualCartId(long actualCartId) {
        this.actualCartId = actualCartId;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }
}
