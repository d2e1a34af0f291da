/*
 * Wraps one nullable Long gadget order id for a request; toString prints it, or null when it is
 * unset.
 */
package com.dorrotia.pojo;

public class GadgetOrderRequestData {
  private Long gadgetOrderId;

  public Long getGadgetOrderId() {
    return gadgetOrderId;
  }

  public void setGadgetOrderId(Long gadgetOrderId) {
    this.gadgetOrderId = gadgetOrderId;
  }

  @Override
  public String toString() {
    return "GadgetOrderRequestData [gadgetOrderId=" + gadgetOrderId + "]";
  }
}
