/*
 * Carries the full view of one gadget order: the same eight fields as GadgetOrderData plus a
 * shipping address and a list of status strings. Nothing converts between the two types or checks
 * that status appears in statusLifeCycleList; each value is stored exactly as its setter receives
 * it.
 */
package com.dorrotia.pojo;

import java.util.List;

public class GadgetOrderDetailData {
  private String deliveryInfo;
  private String gadgetImageURL;
  private String gadgetName;
  private Long gadgetOrderId;
  private String gadgetOrderNo;
  private String orderDate;
  /**
   * Boxed Integer, so null means no amount was set; unboxing it into an int while null throws
   * NullPointerException.
   */
  private Integer orderRCAmount;
  /**
   * One free-form String; no address parts are split out here.
   */
  private String shippingAddress;
  private String status;
  /**
   * The list reference is stored and returned as is, so its order is whatever the caller supplied,
   * and outside changes to it show through.
   */
  private List<String> statusLifeCycleList;

  public String getDeliveryInfo() {
    return deliveryInfo;
  }
  public String getGadgetImageURL() {
    return gadgetImageURL;
  }
  public String getGadgetName() {
    return gadgetName;
  }
  public Long getGadgetOrderId() {
    return gadgetOrderId;
  }
  public String getGadgetOrderNo() {
    return gadgetOrderNo;
  }
  public String getOrderDate() {
    return orderDate;
  }
  public Integer getOrderRCAmount() {
    return orderRCAmount;
  }
  public String getShippingAddress() {
    return shippingAddress;
  }
  public String getStatus() {
    return status;
  }
  public List<String> getStatusLifeCycleList() {
    return statusLifeCycleList;
  }
  public void setDeliveryInfo(String deliveryInfo) {
    this.deliveryInfo = deliveryInfo;
  }
  public void setGadgetImageURL(String gadgetImageURL) {
    this.gadgetImageURL = gadgetImageURL;
  }
  public void setGadgetName(String gadgetName) {
    this.gadgetName = gadgetName;
  }
  public void setGadgetOrderId(Long gadgetOrderId) {
    this.gadgetOrderId = gadgetOrderId;
  }
  public void setGadgetOrderNo(String gadgetOrderNo) {
    this.gadgetOrderNo = gadgetOrderNo;
  }
  public void setOrderDate(String orderDate) {
    this.orderDate = orderDate;
  }
  public void setOrderRCAmount(Integer orderRCAmount) {
    this.orderRCAmount = orderRCAmount;
  }
  public void setShippingAddress(String shippingAddress) {
    this.shippingAddress = shippingAddress;
  }
  public void setStatus(String status) {
    this.status = status;
  }
  public void setStatusLifeCycleList(List<String> statusLifeCycleList) {
    this.statusLifeCycleList = statusLifeCycleList;
  }
}
