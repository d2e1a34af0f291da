/*
 * Pairs one ProductBasicData with its SharingData so the two travel together; either may be null,
 * since nothing sets them on construction and the setters accept null.
 */
package com.dorrotia.pojo;

public class FreeProductBasicData {
  private ProductBasicData productBasicData;
  private SharingData sharingData;

  public ProductBasicData getProductBasicData() {
    return productBasicData;
  }
  public SharingData getSharingData() {
    return sharingData;
  }

  public void setProductBasicData(ProductBasicData productBasicData) {
    this.productBasicData = productBasicData;
  }
  public void setSharingData(SharingData sharingData) {
    this.sharingData = sharingData;
  }
  
  
  
}
