/*
 * Holds five strings: a header, an icon, info text, know-more text and its landing type, with no
 * checks on any of them.
 */
package com.dorrotia.pojo;

public class EarnShareData {
  private String header;
  private String icon;
  private String infoText;
  private String knowMoreLandingType;
  private String knowMoreText;

  public String getHeader() {
    return this.header;
  }

  public String getIcon() {
    return this.icon;
  }

  public String getInfoText() {
    return this.infoText;
  }

  public String getKnowMoreLandingType() {
    return this.knowMoreLandingType;
  }

  public String getKnowMoreText() {
    return this.knowMoreText;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setInfoText(String infoText) {
    this.infoText = infoText;
  }

  public void setKnowMoreLandingType(String knowMoreLandingType) {
    this.knowMoreLandingType = knowMoreLandingType;
  }

  public void setKnowMoreText(String knowMoreText) {
    this.knowMoreText = knowMoreText;
  }

  @Override
  public String toString() {
    // Prints all five fields, though in a different order from their declarations: header,
    // infoText, icon, then the two know-more fields; unset ones print as "null".
    return "EarnShareData [header="
        + this.header
        + ", infoText="
        + this.infoText
        + ", icon="
        + this.icon
        + ", knowMoreText="
        + this.knowMoreText
        + ", knowMoreLandingType="
        + this.knowMoreLandingType
        + "]";
  }
}
