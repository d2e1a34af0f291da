/*
 * Holds a popup's header, info text and SharingData, each null until set.
 */
package com.dorrotia.pojo;

public class GrabForFreePopupData {
  private String header;
  private String infoText;
  private SharingData sharingData;

  public String getHeader() {
    return header;
  }

  public String getInfoText() {
    return infoText;
  }

  public SharingData getSharingData() {
    return sharingData;
  }

  public void setHeader(String header) {
    this.header = header;
  }

  public void setInfoText(String infoText) {
    this.infoText = infoText;
  }

  public void setSharingData(SharingData sharingData) {
    this.sharingData = sharingData;
  }

  @Override
  public String toString() {
    // Unlike GenericPopupData.toString, this includes sharingData, printed through SharingData's
    // own toString, or as null when it is unset.
    return "GrabForFreePopupData [header=" + header + ", infoText=" + infoText + ", sharingData=" + sharingData + "]";
  }
}
