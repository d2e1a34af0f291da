/*
 * Holds the outcome of a gadget payment: a response string, the order number, an expected delivery
 * date, a success banner URL and a GadgetData. Every field is a plain reference stored by its
 * setter and is null until set.
 */
package com.dorrotia.pojo;

public class GadgetPaymentResponseData {
  /**
   * A String rather than a date type, so its format is whatever the producer writes.
   */
  private String expectedDeliveryDate;
  private GadgetData gadgetData;
  private String gadgetOrderNo;
  private String orderPlacedSuccessBannerUrl;
  private String response;

  public String getExpectedDeliveryDate() {
    return expectedDeliveryDate;
  }

  public GadgetData getGadgetData() {
    return gadgetData;
  }

  public String getGadgetOrderNo() {
    return gadgetOrderNo;
  }

  public String getOrderPlacedSuccessBannerUrl() {
    return orderPlacedSuccessBannerUrl;
  }

  public String getResponse() {
    return response;
  }

  public void setExpectedDeliveryDate(String expectedDeliveryDate) {
    this.expectedDeliveryDate = expectedDeliveryDate;
  }

  public void setGadgetData(GadgetData gadgetData) {
    this.gadgetData = gadgetData;
  }

  public void setGadgetOrderNo(String gadgetOrderNo) {
    this.gadgetOrderNo = gadgetOrderNo;
  }

  public void setOrderPlacedSuccessBannerUrl(String orderPlacedSuccessBannerUrl) {
    this.orderPlacedSuccessBannerUrl = orderPlacedSuccessBannerUrl;
  }

  public void setResponse(String response) {
    this.response = response;
  }
}
