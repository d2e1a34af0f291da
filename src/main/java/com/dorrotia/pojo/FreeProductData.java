/*
 * Describes one group of free products: a title, a type string, a detail-page title, an optional
 * index and the FreeProductBasicData entries in the group. The setters store values as given, so
 * the list is shared with the caller rather than copied.
 */
package com.dorrotia.pojo;

import java.util.List;

public class FreeProductData {
  private List<FreeProductBasicData> freeProductBasicDataList;
  private String freeProductDetailTitle;

  private String freeProductType;
  /**
   * Boxed Integer, so unlike an int it can be null when no index was set; unboxing it while null
   * throws NullPointerException.
   */
  private Integer productIndex;
  private String title;

  public List<FreeProductBasicData> getFreeProductBasicDataList() {
    return freeProductBasicDataList;
  }

  public String getFreeProductDetailTitle() {
    return freeProductDetailTitle;
  }

  public String getFreeProductType() {
    return freeProductType;
  }

  public Integer getProductIndex() {
    return productIndex;
  }

  public String getTitle() {
    return title;
  }

  public void setFreeProductBasicDataList(List<FreeProductBasicData> freeProductBasicDataList) {
    this.freeProductBasicDataList = freeProductBasicDataList;
  }
  public void setFreeProductDetailTitle(String freeProductDetailTitle) {
    this.freeProductDetailTitle = freeProductDetailTitle;
  }

  public void setFreeProductType(String freeProductType) {
    this.freeProductType = freeProductType;
  }

  public void setProductIndex(Integer productIndex) {
    this.productIndex = productIndex;
  }

  public void setTitle(String title) {
    this.title = title;
  }

}
