/*
 * Reports the result of creating an order with an outside payment service: a created flag, an
 * order id, a payable amount and one response object per provider, each a plain field with a
 * getter and setter.
 */
package com.dorrotia.pojo;

public class ExternalPaymentOrderCreationResponse {

    private CashfreeResponse cashfreeResponse;
    /**
     * Primitive boolean, so an unset flag reads false, never null.
     */
    private boolean isOrderCreated;
    private String orderId;
    /**
     * Boxed Double, so a missing amount is null, and unboxing it directly throws
     * NullPointerException.
     */
    private Double prepaidPayableAmount;
    private RazorpayResponse razorpayResponse;

    public CashfreeResponse getCashfreeResponse() {
        return cashfreeResponse;
    }

    public boolean getIsOrderCreated() {
        return isOrderCreated;
    }

    public String getOrderId() {
        return orderId;
    }

    public Double getPrepaidPayableAmount() {
        return prepaidPayableAmount;
    }

    public RazorpayResponse getRazorpayResponse() {
        return razorpayResponse;
    }

    public void setCashfreeResponse(CashfreeResponse cashfreeResponse) {
        this.cashfreeResponse = cashfreeResponse;
    }

    public void setIsOrderCreated(boolean orderCreated) {
        isOrderCreated = orderCreated;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrepaidPayableAmount(Double prepaidPayableAmount) {
        this.prepaidPayableAmount = prepaidPayableAmount;
    }

    public void setRazorpayResponse(RazorpayResponse razorpayResponse) {
        this.razorpayResponse = razorpayResponse;
    }
}
