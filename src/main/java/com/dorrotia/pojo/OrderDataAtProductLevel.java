/*
 * Holds the data for one order viewed at the level of a single product: status and action text,
 * amounts, dates, address, refund and cancellation details, tracking, and nested status, reason
 * and sharing objects. Every member is a field with a getter and setter that store and return
 * values as given, with no checks, defaults or derived values. Three fields are public, so callers
 * can also change them directly without the setters. Lists are held by reference, so changing a
 * list obtained from a getter also changes this object.
 */
package com.dorrotia.pojo;

import java.util.List;

public class OrderDataAtProductLevel {
    private String                      actionStatus;
    private String                      actionStatusMessage;
    /**
     * Public, so writes through this field and through setAddressData land in the same place, and
     * getAddressData returns whichever was assigned last.
     */
    public  AddressData                 addressData;
    private CancelResponse              cancelResponse;
    /**
     * Boxed Double, so it is null until set, unlike orderAmount, which is a primitive and reads
     * 0.0 when never set.
     */
    private Double                      cancellationRefundAmount;
    private String                      cancellationRefundStatus;
    /**
     * Primitive int, so an object whose setCartCount was never called reports 0 rather than null;
     * totalQty behaves the same way.
     */
    private int                         cartCount;
    private DateColorData               dateColorData;
    private String                      declineMessage;
    private String                      deliveredDate;
    private String                      infoText;
    /**
     * Primitive boolean that is false until set; because its accessors are
     * getIsEligibleForReturnRequest and setIsEligibleForReturnRequest, bean-style introspection
     * names the property isEligibleForReturnRequest.
     */
    private boolean                     isEligibleForReturnRequest;
    /**
     * Stored as a primitive double while its accessors use Double, so the getter never returns
     * null and the setter cannot accept null.
     */
    private double                      orderAmount;
    private String                      orderDate;
    private OrderDetailSharingContent orderDetailSharingContent;
    private String                      orderNo;
    private OrderStatusData             orderStatus;
    private OrderStatusJourneyData      orderStatusJourneyData;
    /**
     * Public like addressData and youSaved, so it can be replaced without going through
     * setOrderStatusJourneyDataList.
     */
    public List<OrderStatusJourneyData> orderStatusJourneyDataList;
    private List<OrderStatusData>       orderStatusList;
    private String                      paymentMedium;
    private ProductOrderData            productOrderData;
    private ReasonData                  reasonData;
    private RefundInformationData       refundInformationData;
    private String                      shippingAddress;
    private int                         totalQty;
    private String                      trackingNumber;
    private String                      walletMessage;
    /**
     * Public boxed Integer that is null until assigned, either directly or through setYouSaved.
     */
    public  Integer                     youSaved;

    public String getActionStatus() {
        return actionStatus;
    }

    public String getActionStatusMessage() {
        return actionStatusMessage;
    }

    public AddressData getAddressData() {
        return addressData;
    }

    public CancelResponse getCancelResponse() {
        return cancelResponse;
    }

    public Double getCancellationRefundAmount() {
        return cancellationRefundAmount;
    }

    public String getCancellationRefundStatus() {
        return cancellationRefundStatus;
    }

    public int getCartCount() {
        return cartCount;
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

    public boolean getIsEligibleForReturnRequest() {
        return isEligibleForReturnRequest;
    }

    /**
     * Boxes the primitive field, so a new object returns 0.0 rather than null; after
     * setOrderAmount(12.5) it returns 12.5.
     */
    public Double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public OrderDetailSharingContent getOrderDetailSharingContent() {
        return orderDetailSharingContent;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderStatusData getOrderStatus() {
        return orderStatus;
    }

    public OrderStatusJourneyData getOrderStatusJourneyData() {
        return orderStatusJourneyData;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this object.
     */
    public List<OrderStatusJourneyData> getOrderStatusJourneyDataList() {
        return orderStatusJourneyDataList;
    }

    public List<OrderStatusData> getOrderStatusList() {
        return orderStatusList;
    }

    public String getPaymentMedium() {
        return paymentMedium;
    }

    public ProductOrderData getProductOrderData() {
        return productOrderData;
    }

    public ReasonData getReasonData() {
        return reasonData;
    }

    public RefundInformationData getRefundInformationData() {
        return refundInformationData;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getWalletMessage() {
        return walletMessage;
    }

    public Integer getYouSaved() {
        return youSaved;
    }

    public void setActionStatus(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public void setActionStatusMessage(String actionStatusMessage) {
        this.actionStatusMessage = actionStatusMessage;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public void setCancelResponse(CancelResponse cancelResponse) {
        this.cancelResponse = cancelResponse;
    }

    public void setCancellationRefundAmount(Double cancellationRefundAmount) {
        this.cancellationRefundAmount = cancellationRefundAmount;
    }

    public void setCancellationRefundStatus(String cancellationRefundStatus) {
        this.cancellationRefundStatus = cancellationRefundStatus;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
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

    public void setIsEligibleForReturnRequest(boolean isEligibleForReturnRequest) {
        this.isEligibleForReturnRequest = isEligibleForReturnRequest;
    }

    /**
     * Unboxes the argument into the primitive field; passing null throws NullPointerException and
     * leaves the previous amount in place.
     */
    public void setOrderAmount(Double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDetailSharingContent(OrderDetailSharingContent orderDetailSharingContent) {
        this.orderDetailSharingContent = orderDetailSharingContent;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(OrderStatusData orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderStatusJourneyData(OrderStatusJourneyData orderStatusJourneyData) {
        this.orderStatusJourneyData = orderStatusJourneyData;
    }

    public void setOrderStatusJourneyDataList(
            List<OrderStatusJourneyData> orderStatusJourneyDataList) {
        // Keeps the caller's list reference without copying it, so later edits to that list show
        // through the getter.
        this.orderStatusJourneyDataList = orderStatusJourneyDataList;
    }

    public void setOrderStatusList(List<OrderStatusData> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }

    public void setProductOrderData(ProductOrderData productOrderData) {
        this.productOrderData = productOrderData;
    }

    public void setReasonData(ReasonData reasonData) {
        this.reasonData = reasonData;
    }

    public void setRefundInformationData(RefundInformationData refundInformationData) {
        this.refundInformationData = refundInformationData;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public void setWalletMessage(String walletMessage) {
        this.walletMessage = walletMessage;
    }

    public void setYouSaved(Integer youSaved) {
        this.youSaved = youSaved;
    }
}
