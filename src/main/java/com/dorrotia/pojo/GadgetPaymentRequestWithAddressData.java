/*
 * Like GadgetPaymentRequest but carries a full AddressData object in place of an address id, next
 * to the Long gadget id; both fields start null.
 */
package com.dorrotia.pojo;

public class GadgetPaymentRequestWithAddressData {
  private AddressData addressData;
  private Long gadgetId;

  public AddressData getAddressData() {
    return addressData;
  }

  public Long getGadgetId() {
    return gadgetId;
  }

  public void setAddressData(AddressData addressData) {
    this.addressData = addressData;
  }

  public void setGadgetId(Long gadgetId) {
    this.gadgetId = gadgetId;
  }
}
