/*
 * Bundles a page's dynamic data with filter data, a default index and a flag for whether filtering
 * is required, all through plain accessors.
 */
package com.dorrotia.pojo;

public class DynamicComponentData {
  /**
   * Primitive int with no range check, so an unset index reads 0 and negative values are stored as
   * given.
   */
  private int defaultIndex;
  private DynamicPageData dynamicPageData;
  private FilterData filterData;
  private boolean isFilterRequired;

  public int getDefaultIndex() {
    return this.defaultIndex;
  }

  public DynamicPageData getDynamicPageData() {
    return this.dynamicPageData;
  }

  public FilterData getFilterData() {
    return this.filterData;
  }

  public boolean getIsFilterRequired() {
    return this.isFilterRequired;
  }

  public void setDefaultIndex(int defaultIndex) {
    this.defaultIndex = defaultIndex;
  }

  public void setDynamicPageData(DynamicPageData dynamicPageData) {
    this.dynamicPageData = dynamicPageData;
  }

  public void setFilterData(FilterData filterData) {
    this.filterData = filterData;
  }

  public void setIsFilterRequired(boolean isFilterRequired) {
    this.isFilterRequired = isFilterRequired;
  }
}
