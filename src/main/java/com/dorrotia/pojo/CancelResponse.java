/*
 * Bundles a cancel status string, a message and refund details into one mutable result; all three
 * start null, and nothing ties the status to whether refund details are present.
 */
package com.dorrotia.pojo;

public class CancelResponse {
    private String cancelStatus;
    private String cancelMessage;
    private RefundDetailData refundDetailData;

    public String getCancelMessage() {
        return cancelMessage;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public RefundDetailData getRefundDetailData() {
        return refundDetailData;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setRefundDetailData(RefundDetailData refundDetailData) {
        this.refundDetailData = refundDetailData;
    }
}
