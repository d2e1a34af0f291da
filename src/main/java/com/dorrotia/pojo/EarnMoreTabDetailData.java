/*
 * Gathers what an earn-more tab shows: deal share explainer and sharing step data, a flag for
 * opening the explainer screen, a list of product share catalogs, a coin balance, a share-earn
 * coin count and a banner string.
 */
package com.dorrotia.pojo;

import java.util.List;

public class EarnMoreTabDetailData {
  private DealShareExplainerData dealShareExplainerData;
  private DealsSharingStepData dealsSharingStepData;
  /**
   * Primitive, so the explainer screen flag reads false until set.
   */
  private boolean openExplainerScreen;
  /**
   * Null until set; the list is stored and returned as the same reference, so changes callers make
   * to it are visible here.
   */
  private List<ProductShareCatalog> productShareCatalogs;
  private RapidCoinBalanceInfo rapidCoinBalanceInfo;
  /**
   * Boxed Integer, so the coin count can be null when not provided, unlike openExplainerScreen.
   */
  private Integer shareEarnCoin;
  private String shareEarnRCBanner;

  public DealShareExplainerData getDealShareExplainerData() {
    return this.dealShareExplainerData;
  }

  public DealsSharingStepData getDealsSharingStepData() {
    return this.dealsSharingStepData;
  }

  public boolean getOpenExplainerScreen() {
    return this.openExplainerScreen;
  }

  public List<ProductShareCatalog> getProductShareCatalogs() {
    return this.productShareCatalogs;
  }

  public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
    return this.rapidCoinBalanceInfo;
  }

  public Integer getShareEarnCoin() {
    return this.shareEarnCoin;
  }

  public String getShareEarnRCBanner() {
    return this.shareEarnRCBanner;
  }

  public void setDealShareExplainerData(DealShareExplainerData dealShareExplainerData) {
    this.dealShareExplainerData = dealShareExplainerData;
  }

  public void setDealsSharingStepData(DealsSharingStepData dealsSharingStepData) {
    this.dealsSharingStepData = dealsSharingStepData;
  }

  public void setOpenExplainerScreen(boolean openExplainerScreen) {
    this.openExplainerScreen = openExplainerScreen;
  }

  public void setProductShareCatalogs(List<ProductShareCatalog> productShareCatalogs) {
    this.productShareCatalogs = productShareCatalogs;
  }

  public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
    this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
  }

  public void setShareEarnCoin(Integer shareEarnCoin) {
    this.shareEarnCoin = shareEarnCoin;
  }

  public void setShareEarnRCBanner(String shareEarnRCBanner) {
    this.shareEarnRCBanner = shareEarnRCBanner;
  }

  @Override
  public String toString() {
    // Prints only the coin balance, banner and catalog list; the explainer data, step data, flag
    // and coin count are left out.
    return "EarnMoreTabDetailData [rapidCoinBalanceInfo="
        + this.rapidCoinBalanceInfo
        + ", shareEarnRCBanner="
        + this.shareEarnRCBanner
        + ", productShareCatalogs="
        + this.productShareCatalogs
        + "]";
  }
}
