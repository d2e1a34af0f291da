/*
 * Aggregates a free-product listing: a banner and title, the FreeProductData groups, the
 * PriceRangeBrowseData entries, a RapidCoinBalanceInfo and an optional product index. Each field
 * is read and written on its own; nothing here ties productIndex to either list, and every field
 * is null until its setter runs.
 */
package com.dorrotia.pojo;

import java.util.List;

public class FreeProductResults {

  private String banner;
  /**
   * Both list setters keep the caller's reference, so changing a list after setFreeProductDataList
   * or setPriceRangeBrowseDataList changes what the matching getter returns.
   */
  private List<FreeProductData> freeProductDataList;
  private List<PriceRangeBrowseData> priceRangeBrowseDataList;
  private RapidCoinBalanceInfo rapidCoinBalanceInfo;
  private Integer productIndex;
  private String title;
  public String getBanner() {
    return banner;
  }
  public List<FreeProductData> getFreeProductDataList() {
    return freeProductDataList;
  }
  public List<PriceRangeBrowseData> getPriceRangeBrowseDataList() {
    return priceRangeBrowseDataList;
  }
  public Integer getProductIndex() {
    return productIndex;
  }
  public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
    return rapidCoinBalanceInfo;
  }
  public String getTitle() {
    return title;
  }
  public void setBanner(String banner) {
    this.banner = banner;
  }
  public void setFreeProductDataList(List<FreeProductData> freeProductDataList) {
    this.freeProductDataList = freeProductDataList;
  }
  public void setPriceRangeBrowseDataList(List<PriceRangeBrowseData> priceRangeBrowseDataList) {
    this.priceRangeBrowseDataList = priceRangeBrowseDataList;
  }
  public void setProductIndex(Integer productIndex) {
    this.productIndex = productIndex;
  }
  public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
    this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
  }
  public void setTitle(String title) {
    this.title = title;
  }

}
