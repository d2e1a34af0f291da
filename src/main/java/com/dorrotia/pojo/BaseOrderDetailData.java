/*
 * Describes one order for display: amount, quantity, order number, tracking number, date strings,
 * shipping address, payment medium, current status and status history, info and decline text, and
 * cancellation-refund details. Every field is public and also has a getter and setter, so code can
 * bypass the accessors and write fields directly. The class has no logic and no validation; dates
 * and statuses stay as plain strings or nested objects, exactly as set.
 */
package com.dorrotia.pojo;

import java.util.List;

public class BaseOrderDetailData {
    /**
     * Primitive double defaults to 0.0, so an order whose amount was never set reads as free.
     */
    public double orderAmount;
    public String trackingNumber;
    public String actionStatus;
    /**
     * Defaults to 0; nothing checks it against the entries in orderStatusList or any item count.
     */
    public int totalQty;
    /**
     * Kept as raw strings with no parsing, so comparing or sorting these dates needs parsing
     * elsewhere first.
     */
    public String deliveredDate;
    public String orderDate;
    public String orderNo;
    /**
     * History of statuses, separate from the single orderStatus field; the two are set
     * independently and are never reconciled here.
     */
    public List<OrderStatusData> orderStatusList;
    public String shippingAddress;
    /**
     * Read through getIsConfirmationPending and written through setIsConfirmationPending, both
     * using the getIs/setIs naming.
     */
    public boolean isConfirmationPending;
    public boolean shouldDisplayWalletMessage;
    public String infoText;
    public String paymentMedium;
    public OrderStatusData orderStatus;
    /**
     * Nested DateColorData, null unless set through the setter or a direct field write.
     */
    public DateColorData dateColorData;
    public String cancellationRefundStatus;
    /**
     * Boxed Double, unlike orderAmount, so it stays null when there is no refund amount; a caller
     * that unboxes it into a double must null-check first.
     */
    public Double cancellationRefundAmount;
    public String declineMessage;


    public String getActionStatus() {
        return actionStatus;
    }

    public Double getCancellationRefundAmount() {
        return cancellationRefundAmount;
    }

    public String getCancellationRefundStatus() {
        return cancellationRefundStatus;
    }

    public DateColorData getDateColorData() {
        return dateColorData;
    }

    public String getDeclineMessage() {
        return declineMessage;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }

    public String getInfoText() {
        return infoText;
    }

    public boolean getIsConfirmationPending() {
        return isConfirmationPending;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderStatusData getOrderStatus() {
        return orderStatus;
    }

    /**
     * Returns the stored list itself, so a caller that edits the result changes this order's
     * status history.
     */
    public List<OrderStatusData> getOrderStatusList() {
        return orderStatusList;
    }

    public String getPaymentMedium() {
        return paymentMedium;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public boolean getShouldDisplayWalletMessage() {
        return shouldDisplayWalletMessage;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setCancellationRefundAmount(Double cancellationRefundAmount) {
        this.cancellationRefundAmount = cancellationRefundAmount;
    }

    public void setCancellationRefundStatus(String cancellationRefundStatus) {
        this.cancellationRefundStatus = cancellationRefundStatus;
    }

    public void setDateColorData(DateColorData dateColorData) {
        this.dateColorData = dateColorData;
    }

    public void setDeclineMessage(String declineMessage) {
        this.declineMessage = declineMessage;
    }

    public void setDeliveredDate(String deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setIsConfirmationPending(boolean isConfirmationPending) {
        this.isConfirmationPending = isConfirmationPending;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(OrderStatusData orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusList(List<OrderStatusData> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setShouldDisplayWalletMessage(boolean shouldDisplayWalletMessage) {
        this.shouldDisplayWalletMessage = shouldDisplayWalletMessage;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }
}
