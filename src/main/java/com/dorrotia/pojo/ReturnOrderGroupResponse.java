/*
 * Holds the result of returning an order group: a return message and status, an estimated pickup
 * date kept as a plain string, a refund message and refund detail data. The refundMessage here is
 * a separate field from the one inside RefundDetailData. Setting one never changes the other, so a
 * reader has to decide which of the two it shows. Every field is null until set.
 */
package com.dorrotia.pojo;

public class ReturnOrderGroupResponse {

    private String returnMessage;

    private String returnStatus;

    private String estimatedPickupDate;

    private String refundMessage;

    private RefundDetailData refundDetailData;


    public String getEstimatedPickupDate() {
        return estimatedPickupDate;
    }

    public RefundDetailData getRefundDetailData() {
        return refundDetailData;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setEstimatedPickupDate(String estimatedPickupDate) {
        this.estimatedPickupDate = estimatedPickupDate;
    }

    public void setRefundDetailData(RefundDetailData refundDetailData) {
        this.refundDetailData = refundDetailData;
    }

    public void setRefundMessage(String refundMessage) {
        this.refundMessage = refundMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }
}
