/*
 * Carries the OTP for a checkout together with its checkout id and cart flow type. The checkout id
 * is a Long and may be null.
 */
package com.dorrotia.pojo;

public class CheckoutOTPData {
    private String cartFlowType;

    private Long checkoutId;

    private String otp;


    public String getCartFlowType() {
        return cartFlowType;
    }

    public Long getCheckoutId() {
        return checkoutId;
    }

    public String getOtp() {
        return otp;
    }


    public void setCartFlowType(String cartFlowType) {
        this.cartFlowType = cartFlowType;
    }

    public void setCheckoutId(Long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }


    /**
     * The output shows otp and checkoutId only; cartFlowType is not included.
     */
    @Override
    public String toString() {
        return "CheckoutOTPData [otp=" + otp + ", checkoutId=" + checkoutId + "]";
    }

}
