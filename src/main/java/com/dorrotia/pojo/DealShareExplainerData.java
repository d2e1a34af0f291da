/*
 * Holds a banner key alongside a map of banner strings, both stored by reference.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class DealShareExplainerData {
  private String dealShareExplainerBannerKey;
  /**
   * The map is kept as given, so later changes to the caller's map show here; it is null until
   * set.
   */
  private Map<String, String> dealShareExplainerBannerMap;

  public String getDealShareExplainerBannerKey() {
    return this.dealShareExplainerBannerKey;
  }

  public Map<String, String> getDealShareExplainerBannerMap() {
    return this.dealShareExplainerBannerMap;
  }

  public void setDealShareExplainerBannerKey(String dealShareExplainerBannerKey) {
    this.dealShareExplainerBannerKey = dealShareExplainerBannerKey;
  }

  public void setDealShareExplainerBannerMap(Map<String, String> dealShareExplainerBannerMap) {
    this.dealShareExplainerBannerMap = dealShareExplainerBannerMap;
  }

  @Override
  public String toString() {
    // Concatenation renders the map through its own toString and prints "null" for either field
    // when unset.
    return "DealShareExplainerData [dealShareExplainerBannerKey="
        + this.dealShareExplainerBannerKey
        + ", dealShareExplainerBannerMap="
        + this.dealShareExplainerBannerMap
        + "]";
  }
}
