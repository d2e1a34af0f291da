/*
 * Collects product search results together with the filter, sort, tab and sharing data shown
 * alongside them, a coin balance and a result-source id. The product list can be replaced
 * wholesale through setProductBasicDataList or extended through addMoreProduct, which appends onto
 * that same list. The remaining accessors read or write their fields directly.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class MerchandisedProductSearchResult {
  private List<ProductBasicData> productBasicDataList;
  private String resultGenerationSourceId;
  private EnrichedFilterData enrichedFilterData;
  private SortData sortData;
  private Integer productIndex;
  private TabFilterData tabFilterData;
  /**
   * Primitive int, so a balance that was never set reads as 0.
   */
  private int usableCoinBalance;
  private SharingTemplateData sharingTemplateData;

  /**
   * Appends to the current list, first creating an empty ArrayList when none is set. For example,
   * a stored list of 2 plus a 3-item argument leaves 5 entries, with the new ones after the old.
   * If the list came in through setProductBasicDataList, that caller's list object itself grows. A
   * null argument makes addAll throw NullPointerException, after the empty list may already have
   * been created.
   */
  public void addMoreProduct(List<ProductBasicData> productBasicDataList) {
    if (this.productBasicDataList == null) {
      this.productBasicDataList = new ArrayList<>();
    }
    this.productBasicDataList.addAll(productBasicDataList);
  }

  public EnrichedFilterData getEnrichedFilterData() {
    return enrichedFilterData;
  }

  public List<ProductBasicData> getProductBasicDataList() {
    return productBasicDataList;
  }

  public Integer getProductIndex() {
    return productIndex;
  }

  public String getResultGenerationSourceId() {
    return resultGenerationSourceId;
  }

  public SharingTemplateData getSharingTemplateData() {
    return sharingTemplateData;
  }

  public SortData getSortData() {
    return sortData;
  }

  public TabFilterData getTabFilterData() {
    return tabFilterData;
  }

  public int getUsableCoinBalance() {
    return usableCoinBalance;
  }

  public void setEnrichedFilterData(EnrichedFilterData enrichedFilterData) {
    this.enrichedFilterData = enrichedFilterData;
  }

  public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
    this.productBasicDataList = productBasicDataList;
  }

  public void setProductIndex(Integer productIndex) {
    this.productIndex = productIndex;
  }

  public void setResultGenerationSourceId(String resultGenerationSourceId) {
    this.resultGenerationSourceId = resultGenerationSourceId;
  }

  public void setSharingTemplateData(SharingTemplateData sharingTemplateData) {
    this.sharingTemplateData = sharingTemplateData;
  }

  public void setSortData(SortData sortData) {
    this.sortData = sortData;
  }

  public void setTabFilterData(TabFilterData tabFilterData) {
    this.tabFilterData = tabFilterData;
  }

  public void setUsableCoinBalance(int usableCoinBalance) {
    this.usableCoinBalance = usableCoinBalance;
  }

}
