/*
 * Describes one ordered product as shown in order listings: a group price, order and expected
 * delivery dates kept as raw Strings, an order group id and number, a cart flow type, status,
 * product order details, sharing content, date colours and a notification map. It is a plain
 * mutable bean: getters return the stored references, and setters store them without copying or
 * checks. Nested objects and the map therefore stay shared with whoever passed them in.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class OrderBasicDataAtProductLevel {
  /**
   * Boxed Integer, so an absent price is null; using it in int arithmetic before it is set throws
   * NullPointerException.
   */
  private Integer groupPrice;
  /**
   * Returned exactly as set, with no parsing, so sorting by it compares text, not dates.
   */
  private String expectedDeliveryDate;
  private String orderGroupId;
  private String orderDate;
  /**
   * Stored by reference, so later changes the caller makes to the map show through
   * getNotificationData.
   */
  private Map<String, String> notificationData;
  private OrderStatusData orderStatusData;
  private ProductOrderData productOrderData;
  private OrderDetailSharingContent orderDetailSharingContent;
  private String orderNo;
  private String cartFlowType;
  private DateColorData dateColorData;

  public String getCartFlowType() {
    return cartFlowType;
  }

  public DateColorData getDateColorData() {
    return dateColorData;
  }

  public String getExpectedDeliveryDate() {
    return expectedDeliveryDate;
  }

  public Integer getGroupPrice() {
    return groupPrice;
  }

  public Map<String, String> getNotificationData() {
    return notificationData;
  }

  public String getOrderDate() {
    return orderDate;
  }

  public OrderDetailSharingContent getOrderDetailSharingContent() {
    return orderDetailSharingContent;
  }

  public String getOrderGroupId() {
    return orderGroupId;
  }

  public String getOrderNo() {
    return orderNo;
  }

  public OrderStatusData getOrderStatusData() {
    return orderStatusData;
  }

  public ProductOrderData getProductOrderData() {
    return productOrderData;
  }

  public void setCartFlowType(String cartFlowType) {
    this.cartFlowType = cartFlowType;
  }

  public void setDateColorData(DateColorData dateColorData) {
    this.dateColorData = dateColorData;
  }

  public void setExpectedDeliveryDate(String expectedDeliveryDate) {
    this.expectedDeliveryDate = expectedDeliveryDate;
  }

  public void setGroupPrice(Integer groupPrice) {
    this.groupPrice = groupPrice;
  }

  public void setNotificationData(Map<String, String> notificationData) {
    this.notificationData = notificationData;
  }

  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }

  public void setOrderDetailSharingContent(OrderDetailSharingContent orderDetailSharingContent) {
    this.orderDetailSharingContent = orderDetailSharingContent;
  }

  public void setOrderGroupId(String orderGroupId) {
    this.orderGroupId = orderGroupId;
  }

  public void setOrderNo(String orderNo) {
    this.orderNo = orderNo;
  }

  public void setOrderStatusData(OrderStatusData orderStatusData) {
    this.orderStatusData = orderStatusData;
  }

  public void setProductOrderData(ProductOrderData productOrderData) {
    this.productOrderData = productOrderData;
  }
}
