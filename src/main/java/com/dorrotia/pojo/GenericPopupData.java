/*
 * Holds everything for a generic popup: header, info text, icon, a GenericButtonData, a
 * RapidCoinBalanceInfo and sharing settings. Sharing is described three ways, by a shouldShare
 * flag, a sharingText string and a SharingData object, and nothing here keeps them consistent, so
 * code that reads one must not assume the others match.
 */
package com.dorrotia.pojo;

public class GenericPopupData {
  private GenericButtonData genericButtonData;
  private String icon;
  private String infoText;
  private String popupHeader;
  private RapidCoinBalanceInfo rapidCoinBalanceInfo;
  private SharingData sharingData;
  /**
   * Primitive boolean, so it reads false until set; because the getter is getShouldShare, the bean
   * property is shouldShare.
   */
  private boolean shouldShare;
  private String sharingText;

  public GenericButtonData getGenericButtonData() {
    return genericButtonData;
  }
  public String getIcon() {
    return icon;
  }
  public String getInfoText() {
    return infoText;
  }
  public String getPopupHeader() {
    return popupHeader;
  }
  public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
    return rapidCoinBalanceInfo;
  }
  public SharingData getSharingData() {
    return sharingData;
  }
  public String getSharingText() {
    return sharingText;
  }
  public boolean getShouldShare() {
    return shouldShare;
  }
  public void setGenericButtonData(GenericButtonData genericButtonData) {
    this.genericButtonData = genericButtonData;
  }
  public void setIcon(String icon) {
    this.icon = icon;
  }
  public void setInfoText(String infoText) {
    this.infoText = infoText;
  }
  public void setPopupHeader(String popupHeader) {
    this.popupHeader = popupHeader;
  }
  public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
    this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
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
    // Prints the header, info text, shouldShare, sharingText and icon only; the button, balance
    // info and SharingData are left out.
    return "GenericPopupData [popupHeader=" + popupHeader + ", infoText=" + infoText + ", shouldShare=" + shouldShare
        + ", sharingText=" + sharingText + ", icon=" + icon + "]";
  }
}
