/*
 * Holds what a cancellation flow needs to show a refund choice: a display flag, a list of refund
 * options, an extra message and refund details. The flag and the list are independent, so the flag
 * can be true while the list is null or empty, and nothing here keeps them consistent.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CancellationRefundSelectionData {
    private boolean shouldDisplayRefundSelectionScreen;
    private List<RefundOptionData> refundOptionDataList;
    private String additionalMessage;
    private RefundDetailData refundDetailData;
    public String getAdditionalMessage() {
        return additionalMessage;
    }
    public RefundDetailData getRefundDetailData() {
        return refundDetailData;
    }
    public List<RefundOptionData> getRefundOptionDataList() {
        return refundOptionDataList;
    }
    public boolean getShouldDisplayRefundSelectionScreen() {
        return shouldDisplayRefundSelectionScreen;
    }
    public void setAdditionalMessage(String additionalMessage) {
        this.additionalMessage = additionalMessage;
    }
    public void setRefundDetailData(RefundDetailData refundDetailData) {
        this.refundDetailData = refundDetailData;
    }
    public void setRefundOptionDataList(List<RefundOptionData> refundOptionDataList) {
        this.refundOptionDataList = refundOptionDataList;
    }
    public void setShouldDisplayRefundSelectionScreen(boolean shouldDisplayRefundSelectionScreen) {
        this.shouldDisplayRefundSelectionScreen = shouldDisplayRefundSelectionScreen;
    }

    /**
     * Builds one line from the flag, the option list (through the list's own toString) and the
     * message; a null list or message prints as "null", and refundDetailData is not part of the
     * text.
     */
    @Override
    public String toString() {
        return "CancellationRefundSelectionData [shouldDisplayRefundSelectionScreen="
                + shouldDisplayRefundSelectionScreen + ", refundOptionDataList=" + refundOptionDataList
                + ", additionalMessage=" + additionalMessage + "]";
    }

}
