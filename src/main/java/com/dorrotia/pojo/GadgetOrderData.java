/*
 * Summarizes one placed gadget order for a listing: two identifiers, gadget name and image, order
 * date, amount, delivery info and status. GadgetOrderDetailData repeats these same eight fields
 * and adds a shipping address and a status life-cycle list, so a change to a field here may need
 * the same change there.
 */
package com.dorrotia.pojo;

public class GadgetOrderData {
  private String deliveryInfo;
  private String gadgetImageURL;
  private String gadgetName;
  /**
   * Two identifiers are kept, a numeric Long id and a String order number, and neither is derived
   * from the other here.
   */
  private Long gadgetOrderId;
  private String gadgetOrderNo;
  /**
   * Held as a plain String, so no date format is enforced or parsed.
   */
  private String orderDate;
  private Integer orderRCAmount;
  private String status;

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

  public String getStatus() {
    return status;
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

  public void setStatus(String status) {
    this.status = status;
  }
}
