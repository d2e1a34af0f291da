/*
 * Wraps a page of gadgets: a GadgetData list kept in the order the caller supplies, plus a page
 * header text. The list reference is kept, not copied.
 */
package com.dorrotia.pojo;

import java.util.List;

public class GadgetDetailsResponseData {
  private List<GadgetData> gadgetDataList;
  private String gadgetPageHeaderText;

  public List<GadgetData> getGadgetDataList() {
    return gadgetDataList;
  }

  public String getGadgetPageHeaderText() {
    return gadgetPageHeaderText;
  }

  public void setGadgetDataList(List<GadgetData> gadgetDataList) {
    this.gadgetDataList = gadgetDataList;
  }

  public void setGadgetPageHeaderText(String gadgetPageHeaderText) {
    this.gadgetPageHeaderText = gadgetPageHeaderText;
  }
}
