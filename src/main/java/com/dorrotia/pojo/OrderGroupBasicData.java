/*
 * Summarises one order group for listing: identifiers, order type and date, group price and cash
 * charge, labels, progress bar, status, payment details and the group's product entries. Each
 * member is a private field with a getter and setter that pass values through unchanged. Only the
 * product list gets a starting value, so a newly built object reports an empty list there, while
 * every other reference field starts as null. The single productOrderData and the
 * productOrderDataList are separate fields with no link between them in this class.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderGroupBasicData {
    /**
     * Boxed Integer like groupPrice, so null means never set, and unboxing it in arithmetic would
     * throw NullPointerException.
     */
    private Integer                 codCharge;
    private DateColorData           dateColorData;
    private String                  groupLabel;
    private Integer                 groupPrice;
    private Map<String, String>     notificationData;
    private OrderDetailSharingContent orderDetailSharingContent;
    private String                  orderGroupNo;
    private OrderLabelData          orderLabelData;
    private String                  orderNo;
    private OrderProgressBarData    orderProgressBarData;
    private OrderStatusData         orderStatusData;
    private OrderStatusJourneyData  orderStatusJourneyData;
    private String                  orderType;
    private String                  orderedOn;
    private PaymentAdditionalData   paymentAdditionalData;
    /**
     * Held independently of productOrderDataList; setting this does not add to or change the list,
     * and setting the list does not change this.
     */
    private ProductOrderData        productOrderData;
    /**
     * Starts as an empty ArrayList, so getProductOrderDataList can be iterated without a null
     * check until setProductOrderDataList is given null.
     */
    private List<ProductOrderData>  productOrderDataList = new ArrayList<>();

    public Integer getCodCharge() {
        return codCharge;
    }

    public DateColorData getDateColorData() {
        return dateColorData;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public Integer getGroupPrice() {
        return groupPrice;
    }

    public Map<String, String> getNotificationData() {
        return notificationData;
    }

    public OrderDetailSharingContent getOrderDetailSharingContent() {
        return orderDetailSharingContent;
    }

    public String getOrderGroupNo() {
        return orderGroupNo;
    }

    public OrderLabelData getOrderLabelData() {
        return orderLabelData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public OrderProgressBarData getOrderProgressBarData() {
        return orderProgressBarData;
    }

    public OrderStatusData getOrderStatusData() {
        return orderStatusData;
    }

    public OrderStatusJourneyData getOrderStatusJourneyData() {
        return orderStatusJourneyData;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderedOn() {
        return orderedOn;
    }

    public PaymentAdditionalData getPaymentAdditionalData() {
        return paymentAdditionalData;
    }

    public ProductOrderData getProductOrderData() {
        return productOrderData;
    }

    /**
     * Returns the live list, not a copy, so adding to the result adds to this group.
     */
    public List<ProductOrderData> getProductOrderDataList() {
        return productOrderDataList;
    }

    public void setCodCharge(Integer codCharge) {
        this.codCharge = codCharge;
    }

    public void setDateColorData(DateColorData dateColorData) {
        this.dateColorData = dateColorData;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public void setGroupPrice(Integer groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setNotificationData(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }

    public void setOrderDetailSharingContent(OrderDetailSharingContent orderDetailSharingContent) {
        this.orderDetailSharingContent = orderDetailSharingContent;
    }

    public void setOrderGroupNo(String orderGroupNo) {
        this.orderGroupNo = orderGroupNo;
    }

    public void setOrderLabelData(OrderLabelData orderLabelData) {
        this.orderLabelData = orderLabelData;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderProgressBarData(OrderProgressBarData orderProgressBarData) {
        this.orderProgressBarData = orderProgressBarData;
    }

    public void setOrderStatusData(OrderStatusData orderStatusData) {
        this.orderStatusData = orderStatusData;
    }

    public void setOrderStatusJourneyData(OrderStatusJourneyData orderStatusJourneyData) {
        this.orderStatusJourneyData = orderStatusJourneyData;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderedOn(String orderedOn) {
        this.orderedOn = orderedOn;
    }

    public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
        this.paymentAdditionalData = paymentAdditionalData;
    }

    public void setProductOrderData(ProductOrderData productOrderData) {
        this.productOrderData = productOrderData;
    }

    /**
     * Replaces the default empty list with the caller's reference; passing null makes later
     * getProductOrderDataList calls return null.
     */
    public void setProductOrderDataList(List<ProductOrderData> productOrderDataList) {
        this.productOrderDataList = productOrderDataList;
    }
}
