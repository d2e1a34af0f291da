/*
 * Describes an information page as a list of ContentData blocks plus one page-level button given
 * by its text and landing type. The content list is held by reference and is null until set, and
 * neither button string is checked against the other.
 */
package com.dorrotia.pojo;

import java.util.List;

public class GenericInformationPageData {
  private List<ContentData> contentDataList;
  private String pageButtonLandingType;
  private String pageButtonText;

  public List<ContentData> getContentDataList() {
    return contentDataList;
  }
  public String getPageButtonLandingType() {
    return pageButtonLandingType;
  }
  public String getPageButtonText() {
    return pageButtonText;
  }
  public void setContentDataList(List<ContentData> contentDataList) {
    this.contentDataList = contentDataList;
  }
  public void setPageButtonLandingType(String pageButtonLandingType) {
    this.pageButtonLandingType = pageButtonLandingType;
  }
  public void setPageButtonText(String pageButtonText) {
    this.pageButtonText = pageButtonText;
  }
}
