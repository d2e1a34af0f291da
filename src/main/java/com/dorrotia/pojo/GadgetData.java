/*
 * Describes one gadget for display and claiming: its id and name, images and icon, description and
 * HTML text lines, a button label with a click landing type, a claim amount and a
 * RapidCoinBalanceInfo. It is a plain mutable bean. GadgetDetailsResponseData holds a list of
 * these and GadgetPaymentResponseData holds a single one, so a change to these fields reaches
 * both.
 */
package com.dorrotia.pojo;

import java.util.List;

public class GadgetData {
  private String buttonName;
  /**
   * Primitive int, so a claim amount that was never set reads as 0; nothing here rejects a
   * negative value.
   */
  private int claimAmount;
  private String clickLandingType;
  private String descriptionText;
  private String gadgetBackgroundImage;
  private String gadgetBackgroundImageLarge;
  private String gadgetFeatureImageUrl;
  /**
   * Boxed Long, so null means no id was set; compare two ids with equals, since == on Long matches
   * only the same object or cached small values.
   */
  private Long gadgetId;
  private String gadgetName;
  private String gadgetNameImageUrl;
  /**
   * Stored by reference; the setter neither copies nor filters the strings, so any markup in them
   * is passed on as given.
   */
  private List<String> htmlTextList;
  private String iconUrl;
  private RapidCoinBalanceInfo rapidCoinBalanceInfo;

  public String getButtonName() {
    return buttonName;
  }

  public int getClaimAmount() {
    return claimAmount;
  }

  public String getClickLandingType() {
    return clickLandingType;
  }

  public String getDescriptionText() {
    return descriptionText;
  }

  public String getGadgetBackgroundImage() {
    return gadgetBackgroundImage;
  }

  public String getGadgetBackgroundImageLarge() {
    return gadgetBackgroundImageLarge;
  }

  public String getGadgetFeatureImageUrl() {
    return gadgetFeatureImageUrl;
  }

  public Long getGadgetId() {
    return gadgetId;
  }

  public String getGadgetName() {
    return gadgetName;
  }

  public String getGadgetNameImageUrl() {
    return gadgetNameImageUrl;
  }

  public List<String> getHtmlTextList() {
    return htmlTextList;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
    return rapidCoinBalanceInfo;
  }

  public void setButtonName(String buttonName) {
    this.buttonName = buttonName;
  }

  public void setClaimAmount(int claimAmount) {
    this.claimAmount = claimAmount;
  }

  public void setClickLandingType(String clickLandingType) {
    this.clickLandingType = clickLandingType;
  }

  public void setDescriptionText(String descriptionText) {
    this.descriptionText = descriptionText;
  }

  public void setGadgetBackgroundImage(String gadgetBackgroundImage) {
    this.gadgetBackgroundImage = gadgetBackgroundImage;
  }

  public void setGadgetBackgroundImageLarge(String gadgetBackgroundImageLarge) {
    this.gadgetBackgroundImageLarge = gadgetBackgroundImageLarge;
  }

  public void setGadgetFeatureImageUrl(String gadgetFeatureImageUrl) {
    this.gadgetFeatureImageUrl = gadgetFeatureImageUrl;
  }

  public void setGadgetId(Long gadgetId) {
    this.gadgetId = gadgetId;
  }

  public void setGadgetName(String gadgetName) {
    this.gadgetName = gadgetName;
  }

  public void setGadgetNameImageUrl(String gadgetNameImageUrl) {
    this.gadgetNameImageUrl = gadgetNameImageUrl;
  }

  public void setHtmlTextList(List<String> htmlTextList) {
    this.htmlTextList = htmlTextList;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
    this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
  }

  @Override
  public String toString() {
    // Prints only the id, name, landing type, claim amount, icon URL and button name; the image
    // URLs, description, HTML text list and balance info are left out.
    return "GadgetData [gadgetId=" + gadgetId + ", gadgetName=" + gadgetName + ", clickLandingType="
        + clickLandingType + ", claimAmount=" + claimAmount + ", iconUrl=" + iconUrl + ", buttonName=" + buttonName
        + "]";
  }
}
