/*
 * Gathers what a deal page needs: the deal key, banner and timer strings, home-page timer layout,
 * product results, sort data and two super-category ids, all set and read through plain accessors.
 */
package com.dorrotia.pojo;

public class DealPageProductsData {
  private String dealKey;
  private String dealPageBanner;
  /**
   * dealTimer is kept as a plain string and is not parsed or checked here;
   * dealTimerLayoutDataForHomePage carries its own expiry string separately.
   */
  private String dealTimer;
  private DealTimerLayoutData dealTimerLayoutDataForHomePage;
  private MainPageProductResults mainPageProductResults;
  /**
   * Primitive long, so an unset id reads as 0 and can't be told apart from an id set to 0.
   */
  private long menSuperCategoryId;
  private SortData sortData;
  private long womenSuperCategoryId;

  public String getDealKey() {
    return this.dealKey;
  }

  public String getDealPageBanner() {
    return this.dealPageBanner;
  }

  public String getDealTimer() {
    return this.dealTimer;
  }

  public DealTimerLayoutData getDealTimerLayoutDataForHomePage() {
    return this.dealTimerLayoutDataForHomePage;
  }

  public MainPageProductResults getMainPageProductResults() {
    return this.mainPageProductResults;
  }

  public long getMenSuperCategoryId() {
    return this.menSuperCategoryId;
  }

  public SortData getSortData() {
    return this.sortData;
  }

  public long getWomenSuperCategoryId() {
    return this.womenSuperCategoryId;
  }

  public void setDealKey(String dealKey) {
    this.dealKey = dealKey;
  }

  public void setDealPageBanner(String dealPageBanner) {
    this.dealPageBanner = dealPageBanner;
  }

  public void setDealTimer(String dealTimer) {
    this.dealTimer = dealTimer;
  }

  public void setDealTimerLayoutDataForHomePage(DealTimerLayoutData dealTimerLayoutDataForHomePage) {
    this.dealTimerLayoutDataForHomePage = dealTimerLayoutDataForHomePage;
  }

  public void setMainPageProductResults(MainPageProductResults mainPageProductResults) {
    this.mainPageProductResults = mainPageProductResults;
  }

  public void setMenSuperCategoryId(long menSuperCategoryId) {
    this.menSuperCategoryId = menSuperCategoryId;
  }

  public void setSortData(SortData sortData) {
    this.sortData = sortData;
  }

  public void setWomenSuperCategoryId(long womenSuperCategoryId) {
    this.womenSuperCategoryId = womenSuperCategoryId;
  }
}
