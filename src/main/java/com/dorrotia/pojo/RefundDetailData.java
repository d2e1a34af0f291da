/*
 * Holds a refund's method, its message, and the text to show after the refund. Plain stored
 * strings that are null until set.
 */
package com.dorrotia.pojo;

public class RefundDetailData {

    private String refundMessage;

    private String detailTextAfterRefund;

    private String refundMethod;

    public String getDetailTextAfterRefund() {
        return detailTextAfterRefund;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public String getRefundMethod() {
        return refundMethod;
    }

    public void setDetailTextAfterRefund(String detailTextAfterRefund) {
        this.detailTextAfterRefund = detailTextAfterRefund;
    }

    public void setRefundMessage(String refundMessage) {
        this.refundMessage = refundMessage;
    }

    public void setRefundMethod(String refundMethod) {
        this.refundMethod = refundMethod;
    }

    /**
     * Prints only refundMethod and refundMessage. detailTextAfterRefund is left out of the output.
     */
    @Override
    public String toString() {
        return "RefundDetailData [refundMethod=" + refundMethod
                + ", refundMessage=" + refundMessage + "]";
    }

}
