/*
 * Describes a text component: a header and icon with their colour codes, an HTML body, a know-more
 * link with its text and landing type, popup data and sharing settings. Every field is a plain
 * stored value with no checks; shouldShare is the only primitive and reads false until set.
 */
package com.dorrotia.pojo;

public class DynamicTextComponent {
  private GenericPopupData genericPopupData;
  private String header;
  private String headerTextColorCode;
  /**
   * Stored as given; nothing here escapes or checks the HTML.
   */
  private String htmlText;
  private String icon;
  private String iconText;
  private String iconTextColorCode;
  /**
   * The link, its landing type and its text are three independent fields; setting one does not set
   * or clear the others.
   */
  private String knowMoreContentLink;
  private String knowMoreLandingType;
  private String knowMoreText;
  private SharingData sharingData;
  private String sharingText;
  /**
   * Primitive, so it starts false; sharingText and sharingData are kept whether or not this flag
   * is set, since the setters don't consult it.
   */
  private boolean shouldShare;

  public GenericPopupData getGenericPopupData() {
    return this.genericPopupData;
  }

  public String getHeader() {
    return this.header;
  }

  public String getHeaderTextColorCode() {
    return this.headerTextColorCode;
  }

  public String getHtmlText() {
    return this.htmlText;
  }

  public String getIcon() {
    return this.icon;
  }

  public String getIconText() {
    return this.iconText;
  }

  public String getIconTextColorCode() {
    return this.iconTextColorCode;
  }

  public String getKnowMoreContentLink() {
    return this.knowMoreContentLink;
  }

  public String getKnowMoreLandingType() {
    return this.knowMoreLandingType;
  }

  public String getKnowMoreText() {
    return this.knowMoreText;
  }

  public SharingData getSharingData() {
    return this.sharingData;
  }

  public String getSharingText() {
    return this.sharingText;
  }

  public boolean getShouldShare() {
    return this.shouldShare;
  }

  public void setGenericPopupData(GenericPopupData genericPopupData) {
    this.genericPopupData = genericPopupData;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setHeaderTextColorCode(String headerTextColorCode) {
    this.headerTextColorCode = headerTextColorCode;
  }

  public void setHtmlText(String htmlText) {
    this.htmlText = htmlText;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconText(String iconText) {
    this.iconText = iconText;
  }

  public void setIconTextColorCode(String iconTextColorCode) {
    this.iconTextColorCode = iconTextColorCode;
  }

  public void setKnowMoreContentLink(String knowMoreContentLink) {
    this.knowMoreContentLink = knowMoreContentLink;
  }

  public void setKnowMoreLandingType(String knowMoreLandingType) {
    this.knowMoreLandingType = knowMoreLandingType;
  }

  public void setKnowMoreText(String knowMoreText) {
    this.knowMoreText = knowMoreText;
  }

  public void setSharingData(SharingData sharingData) {
    this.sharingData = sharingData;
  }

  public void setSharingText(String sharingText) {
    this.sharingText = sharingText;
  }

  public void setShouldShare(boolean shouldShare) {
    this.shouldShare = shouldShare;
  }

  @Override
  public String toString() {
    // Prints ten fields in a fixed order; headerTextColorCode, iconTextColorCode and sharingData
    // are not included, so two instances that differ only there print the same text. Null fields
    // print as "null", and genericPopupData appears through its own toString.
    return "DynamicTextComponent [header="
        + this.header
        + ", icon="
        + this.icon
        + ", iconText="
        + this.iconText
        + ", htmlText="
        + this.htmlText
        + ", shouldShare="
        + this.shouldShare
        + ", sharingText="
        + this.sharingText
        + ", knowMoreText="
        + this.knowMoreText
        + ", knowMoreLandingType="
        + this.knowMoreLandingType
        + ", knowMoreContentLink="
        + this.knowMoreContentLink
        + ", genericPopupData="
        + this.genericPopupData
        + "]";
  }
}
