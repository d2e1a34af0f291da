/*
 * Carries five display strings for one explainer button; every field starts null and changes only
 * through its setter, which stores the value as given.
 */
package com.dorrotia.pojo;

public class ExplainerButton {
  private String buttonText;
  private String headerText;
  private String hintText;
  /**
   * Spelled with upper-case URL, so its accessors are getIconURL and setIconURL, unlike
   * GadgetData, whose iconUrl uses getIconUrl.
   */
  private String iconURL;
  private String infoText;

  public String getButtonText() {
    return buttonText;
  }

  public String getHeaderText() {
    return headerText;
  }

  public String getHintText() {
    return hintText;
  }

  public String getIconURL() {
    return iconURL;
  }

  public String getInfoText() {
    return infoText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setHeaderText(String headerText) {
    this.headerText = headerText;
  }

  public void setHintText(String hintText) {
    this.hintText = hintText;
  }

  public void setIconURL(String iconURL) {
    this.iconURL = iconURL;
  }

  public void setInfoText(String infoText) {
    this.infoText = infoText;
  }
}
