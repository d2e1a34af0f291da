/*
 * Gathers the refund information for an order. It holds the selection data for a cancellation
 * refund, the selection data for a return refund, a refund message, the refunded date and failure
 * details. Every field is set independently and stays null until assigned, so readers must check
 * each one before use. The refunded date is kept as a plain string and is never parsed here.
 */
package com.dorrotia.pojo;

public class RefundInformationData {

    private CancellationRefundSelectionData cancellationRefundSelectionData;

    private ReturnRefundSelectionData returnRefundSelectionData;

    private String refundMessage;

    private String refundedDate;

    private RefundFailureData refundFailureData;


    public CancellationRefundSelectionData getCancellationRefundSelectionData() {
        return cancellationRefundSelectionData;
    }

    public RefundFailureData getRefundFailureData() {
        return refundFailureData;
    }

    public String getRefundMessage() {
        return refundMessage;
    }

    public String getRefundedDate() {
        return refundedDate;
    }

    public ReturnRefundSelectionData getReturnRefundSelectionData() {
        return returnRefundSelectionData;
    }

    public void setCancellationRefundSelectionData(CancellationRefundSelectionData cancellationRefundSelectionData) {
        this.cancellationRefundSelectionData = cancellationRefundSelectionData;
    }

    public void setRefundFailureData(RefundFailureData refundFailureData) {
        this.refundFailureData = refundFailureData;
    }

    public void setRefundMessage(String refundMessage) {
        this.refundMessage = refundMessage;
    }

    public void setRefundedDate(String refundedDate) {
        this.refundedDate = refundedDate;
    }

    public void setReturnRefundSelectionData(ReturnRefundSelectionData returnRefundSelectionData) {
        this.returnRefundSelectionData = returnRefundSelectionData;
    }
}
