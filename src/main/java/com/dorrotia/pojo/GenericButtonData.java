/*
 * Describes a button by its text, a click landing type and a map of extra string data.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class GenericButtonData {
  private Map<String, String> buttonData;
  private String buttonText;
  private String clickLandingType;

  /**
   * Starts the map as an empty HashMap, so callers can put entries without a null check unless
   * setButtonData later stores null.
   */
  public GenericButtonData() {
    buttonData = new HashMap<String, String>();
  }

  public Map<String, String> getButtonData() {
    return buttonData;
  }

  public String getButtonText() {
    return buttonText;
  }

  public String getClickLandingType() {
    return clickLandingType;
  }

  public void setButtonData(Map<String, String> buttonData) {
    this.buttonData = buttonData;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setClickLandingType(String clickLandingType) {
    this.clickLandingType = clickLandingType;
  }

  @Override
  public String toString() {
    // While the map is still the default HashMap, its entries print in no guaranteed order.
    return "GenericButtonData [buttonText=" + buttonText + ", clickLandingType=" + clickLandingType + ", buttonData="
        + buttonData + "]";
  }
}
