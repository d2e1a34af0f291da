/*
 * Wraps a PaymentDetail together with an address ID and a cart ID.
 */
package com.dorrotia.pojo;

public class PaymentResponse {

    /**
     * PaymentDetail has its own addressId and cartId; these copies are set separately, and nothing
     * keeps them equal.
     */
    private Long addressId;
    private Long cartId;
    private PaymentDetail paymentDetail;

    public Long getAddressId() {
        return addressId;
    }

    public Long getCartId() {
        return cartId;
    }

    public PaymentDetail getPaymentDetail() {
        return paymentDetail;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setPaymentDetail(PaymentDetail paymentDetail) {
        this.paymentDetail = paymentDetail;
    }
}
