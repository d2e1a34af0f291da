/*
 * Pairs a gadget id with a DynamicRequestData for a gadget request.
 */
package com.dorrotia.pojo;

public class GadgetRequestData {
  private DynamicRequestData dynamicRequestData;
  private Long gadgetId;

  public DynamicRequestData getDynamicRequestData() {
    return dynamicRequestData;
  }

  public Long getGadgetId() {
    return gadgetId;
  }

  public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
    this.dynamicRequestData = dynamicRequestData;
  }

  public void setGadgetId(Long gadgetId) {
    this.gadgetId = gadgetId;
  }

  @Override
  public String toString() {
    // Prints only gadgetId; dynamicRequestData is left out, so log lines built from toString never
    // show it.
    return "GadgetRequestData [gadgetId=" + gadgetId + "]";
  }
}
