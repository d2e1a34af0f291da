/*
 * Identifies a gadget payment by two Long ids, an address id and a gadget id; both are null until
 * set, and neither is validated.
 */
package com.dorrotia.pojo;

public class GadgetPaymentRequest {
  private Long addressId;
  private Long gadgetId;

  public Long getAddressId() {
    return addressId;
  }

  public Long getGadgetId() {
    return gadgetId;
  }

  public void setAddressId(Long addressId) {
    this.addressId = addressId;
  }

  public void setGadgetId(Long gadgetId) {
    this.gadgetId = gadgetId;
  }
}
