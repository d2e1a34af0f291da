/*
 * Pairs a category name with a numeric id; the only constructor takes both values, name first and
 * then id, and the setters can change either one later.
 */
package com.dorrotia.pojo;

public class DealCategory {
  private long DealCategoryId;
  private String DealCategoryName;

  public DealCategory(String dealCategoryName, long dealCategoryId) {
    this.DealCategoryName = dealCategoryName;
    this.DealCategoryId = dealCategoryId;
  }

  public long getDealCategoryId() {
    return this.DealCategoryId;
  }

  public String getDealCategoryName() {
    return this.DealCategoryName;
  }

  public void setDealCategoryId(long dealCategoryId) {
    this.DealCategoryId = dealCategoryId;
  }

  public void setDealCategoryName(String dealCategoryName) {
    this.DealCategoryName = dealCategoryName;
  }
}
