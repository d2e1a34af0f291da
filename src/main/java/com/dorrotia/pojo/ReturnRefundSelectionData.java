/*
 * Holds what a refund-selection step needs: a flag for whether to show the selection screen, the
 * list of refund options, a refund detail object and an extra message. Accessors store and return
 * references as given, and toString prints a summary for logging.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ReturnRefundSelectionData {
	private String additionalMessage;
	private RefundDetailData refundDetailData;
	private List<RefundOptionData> refundOptionDataList;
	/**
	 * Primitive boolean, so it reads false until set.
	 */
	private boolean shouldDisplayRefundSelectionScreen;

	public String getAdditionalMessage() {
		return additionalMessage;
	}

	public RefundDetailData getRefundDetailData() {
		return refundDetailData;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this object.
	 */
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

	@Override
	public String toString() {
		// The summary prints three fields; refundDetailData is not part of it.
		return "ReturnRefundSelectionData [shouldDisplayRefundSelectionScreen=" + shouldDisplayRefundSelectionScreen
				+ ", refundOptionDataList=" + refundOptionDataList + ", additionalMessage=" + additionalMessage + "]";
	}
}
