/*
 * Holds the full detail of one order group: identifiers, amounts and totals, wallet and shipping
 * figures, refund and cancellation data, address, status history and the list of product entries.
 * Every member is a field with a getter and setter that store and return values unchanged. No
 * field is computed from another, so totals such as totalQty or totalMrp agree with
 * productOrderDataList only if the code that fills them makes them agree. Two fields are public
 * and can be written without their setters. Many fields match OrderDataAtProductLevel, but
 * orderAmount here uses primitive double in its accessors too.
 */
package com.dorrotia.pojo;

import java.util.List;

public class OrderGroupDetailData {
    private String                      actionStatus;
    private String                      actionStatusMessage;
    private AddressData                 addressData;
    private CancelResponse              cancelResponse;
    /**
     * Boxed Double that stays null until set, so callers must check for null before unboxing.
     */
    private Double                      cancellationRefundAmount;
    private String                      cancellationRefundStatus;
    private String                      cartFlowType;
    /**
     * Boxed Integer like groupPrice, totalMrp and totalProductPrice, so each reads null rather
     * than 0 when never set.
     */
    private Integer                     codCharge;
    private DateColorData               dateColorData;
    private String                      declineMessage;
    private String                      deliveredDate;
    private String                      groupLabel;
    private Integer                     groupPrice;
    private String                      infoText;
    /**
     * Primitive boolean that is false until set; unlike the other flags, its accessors are
     * isConfirmationPending and setConfirmationPending, so its bean-style property name is
     * confirmationPending.
     */
    private boolean                     isConfirmationPending;
    /**
     * Primitive double with primitive accessors, so it reads 0.0 until set and cannot hold null.
     */
    private double                      orderAmount;
    private String                      orderDate;
    private OrderDetailSharingContent   orderDetailSharingContent;
    private String                      orderGroupNo;
    private String                      orderNo;
    private OrderStatusData             orderStatus;
    private OrderStatusJourneyData      orderStatusJourneyData;
    /**
     * Public, so it can be replaced directly as well as through setOrderStatusJourneyDataList.
     */
    public List<OrderStatusJourneyData> orderStatusJourneyDataList;
    private List<OrderStatusData>       orderStatusList;
    private PaymentAdditionalData       paymentAdditionalData;
    private String                      paymentMedium;
    /**
     * Unlike in OrderGroupBasicData, this list has no empty default, so it is null until set and
     * callers iterating it must handle that.
     */
    private List<ProductOrderData>      productOrderDataList;
    private ReasonData                  reasonData;
    private RefundInformationData       refundInformationData;
    private String                      shippingAddress;
    /**
     * Boxed Double that is null when unset, whereas walletMoney is a primitive that reads 0.0 when
     * unset.
     */
    private Double                      shippingFee;
    /**
     * Primitive flag defaulting to false and stored apart from walletMessage, so a message can be
     * present while this flag is false.
     */
    private boolean                     shouldDisplayWalletMessage;
    private Integer                     totalMrp;
    private Integer                     totalProductPrice;
    /**
     * Primitive int, so it reads 0 until setTotalQty is called, with no check against the product
     * list's size.
     */
    private int                         totalQty;
    private String                      trackingNumber;
    private String                      walletMessage;
    /**
     * Primitive double, so a group whose wallet amount was never set reports 0.0.
     */
    private double                      walletMoney;
    /**
     * Public boxed Integer, null until assigned either directly or through setYouSaved.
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

    public String getCartFlowType() {
        return cartFlowType;
    }

    public Integer getCodCharge() {
        return codCharge;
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

    public String getGroupLabel() {
        return groupLabel;
    }

    public Integer getGroupPrice() {
        return groupPrice;
    }

    public String getInfoText() {
        return infoText;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public OrderDetailSharingContent getOrderDetailSharingContent() {
        return orderDetailSharingContent;
    }

    public String getOrderGroupNo() {
        return orderGroupNo;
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

    public List<OrderStatusJourneyData> getOrderStatusJourneyDataList() {
        return orderStatusJourneyDataList;
    }

    public List<OrderStatusData> getOrderStatusList() {
        return orderStatusList;
    }

    public PaymentAdditionalData getPaymentAdditionalData() {
        return paymentAdditionalData;
    }

    public String getPaymentMedium() {
        return paymentMedium;
    }

    public List<ProductOrderData> getProductOrderDataList() {
        return productOrderDataList;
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

    public Double getShippingFee() {
        return shippingFee;
    }

    public boolean getShouldDisplayWalletMessage() {
        return shouldDisplayWalletMessage;
    }

    public Integer getTotalMrp() {
        return totalMrp;
    }

    public Integer getTotalProductPrice() {
        return totalProductPrice;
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

    public double getWalletMoney() {
        return walletMoney;
    }

    public Integer getYouSaved() {
        return youSaved;
    }

    /**
     * Bean-style boolean getter, so it uses the is prefix while the other boolean here uses
     * getShouldDisplayWalletMessage.
     */
    public boolean isConfirmationPending() {
        return isConfirmationPending;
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

    public void setCartFlowType(String cartFlowType) {
        this.cartFlowType = cartFlowType;
    }

    public void setCodCharge(Integer codCharge) {
        this.codCharge = codCharge;
    }

    public void setConfirmationPending(boolean confirmationPending) {
        // The parameter lacks the is prefix, so this assignment reaches the field without this.;
        // renaming the parameter to isConfirmationPending would make it assign the parameter to
        // itself.
        isConfirmationPending = confirmationPending;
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

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public void setGroupPrice(Integer groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderDetailSharingContent(OrderDetailSharingContent orderDetailSharingContent) {
        this.orderDetailSharingContent = orderDetailSharingContent;
    }

    public void setOrderGroupNo(String orderGroupNo) {
        this.orderGroupNo = orderGroupNo;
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
        // Keeps the caller's list reference without copying it, so edits to that list after this
        // call show up here.
        this.orderStatusJourneyDataList = orderStatusJourneyDataList;
    }

    public void setOrderStatusList(List<OrderStatusData> orderStatusList) {
        this.orderStatusList = orderStatusList;
    }

    public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
        this.paymentAdditionalData = paymentAdditionalData;
    }

    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }

    public void setProductOrderDataList(List<ProductOrderData> productOrderDataList) {
        // Stores the reference as given; passing null leaves getProductOrderDataList returning
        // null.
        this.productOrderDataList = productOrderDataList;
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

    public void setShippingFee(Double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setShouldDisplayWalletMessage(boolean shouldDisplayWalletMessage) {
        this.shouldDisplayWalletMessage = shouldDisplayWalletMessage;
    }

    public void setTotalMrp(Integer totalMrp) {
        this.totalMrp = totalMrp;
    }

    public void setTotalProductPrice(Integer totalProductPrice) {
        this.totalProductPrice = totalProductPrice;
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

    public void setWalletMoney(double walletMoney) {
        // Takes a primitive, so a null Double from a caller is unboxed before the call and throws
        // there.
        this.walletMoney = walletMoney;
    }

    public void setYouSaved(Integer youSaved) {
        this.youSaved = youSaved;
    }
}
