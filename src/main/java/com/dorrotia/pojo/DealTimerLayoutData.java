/*
 * Holds three strings for a deal timer layout: coin info text, expiry time and deal key; the
 * expiry time is stored as given, with no parsing or format check.
 */
package com.dorrotia.pojo;

public class DealTimerLayoutData {
  private String dealCoinDisplayInfoText;
  private String dealExpiryTime;
  private String dealKey;

  public String getDealCoinDisplayInfoText() {
    return this.dealCoinDisplayInfoText;
  }

  public String getDealExpiryTime() {
    return this.dealExpiryTime;
  }

  public String getDealKey() {
    return this.dealKey;
  }

  public void setDealCoinDisplayInfoText(String dealCoinDisplayInfoText) {
    this.dealCoinDisplayInfoText = dealCoinDisplayInfoText;
  }

  public void setDealExpiryTime(String dealExpiryTime) {
    this.dealExpiryTime = dealExpiryTime;
  }

  public void setDealKey(String dealKey) {
    this.dealKey = dealKey;
  }
}
