/*
 * Groups a product's basic data with its sharing data and a landing type string, stored by
 * reference with no validation; every field is null until set.
 */
package com.dorrotia.pojo;

public class ComponentWrapperProductData {
  private String clickLandingType;
  private ProductBasicData productBasicData;
  private SharingData sharingData;

  public String getClickLandingType() {
    return this.clickLandingType;
  }

  public ProductBasicData getProductBasicData() {
    return this.productBasicData;
  }

  public SharingData getSharingData() {
    return this.sharingData;
  }

  public void setClickLandingType(String clickLandingType) {
    this.clickLandingType = clickLandingType;
  }

  public void setProductBasicData(ProductBasicData productBasicData) {
    this.productBasicData = productBasicData;
  }

  public void setSharingData(SharingData sharingData) {
    this.sharingData = sharingData;
  }
}
