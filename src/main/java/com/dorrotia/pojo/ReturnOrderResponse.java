/*
 * Carries the outcome of returning one order: the order id, a status and message for the return, a
 * refund message and an estimated pickup date. Each value is set and read through plain accessors
 * with no checks.
 */
package com.dorrotia.pojo;

public class ReturnOrderResponse {
	private String estimatedPickupDate;
	/**
	 * Boxed Long, so it reads null until setOrderId is called.
	 */
	private Long orderId;
	private String refundMessage;
	private String returnMessage;
	private String returnStatus;

	public String getEstimatedPickupDate() {
		return estimatedPickupDate;
	}

	public Long getOrderId() {
		return orderId;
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

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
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
