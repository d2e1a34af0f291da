/*
 * Holds the display settings for one component: titles, banner, icon and link fields, a colour
 * code, grid and scrolling options, and popup data, each read and written through plain accessors
 * with no checks or defaults beyond Java's own. Two pairs of accessors, getClickable/setClickable
 * and getIsClickable/setIsClickable, read and write the same isClickable field, so a value set
 * through either pair is seen through both.
 */
package com.dorrotia.pojo;

public class ComponentRenderingInfo {
  private BannerTitle bannerTitle;
  private String clickLandingType;
  private String clickLandingTypeNewForAdapter;
  private Title componentSubTitle;
  private Title componentTitle;
  private String containerColorCode;
  private String deeplinkURL;
  /**
   * Boxed, so displayType and gridSize stay null until set, unlike the primitive flags below,
   * which start false.
   */
  private Integer displayType;
  private GenericPopupData genericPopupData;
  private GenericPopupData genericPopupDataForAdapter;
  private Integer gridSize;
  private String iconURL;
  /**
   * Single primitive store behind both clickable accessor pairs; it starts false and can never
   * hold null.
   */
  private boolean isClickable;
  /**
   * Primitive, so it reads false until setIsViewAllRequired is called, and its getter returns a
   * plain boolean rather than the Boolean used for isClickable.
   */
  private boolean isViewAllRequired;
  private Title labelTitle;
  private String scrollingType;
  private String slideType;

  public BannerTitle getBannerTitle() {
    return this.bannerTitle;
  }

  public String getClickLandingType() {
    return this.clickLandingType;
  }

  public String getClickLandingTypeNewForAdapter() {
    return this.clickLandingTypeNewForAdapter;
  }

  /**
   * Autoboxes the primitive field, so this never returns null and always equals getIsClickable().
   */
  public Boolean getClickable() {
    return this.isClickable;
  }

  public Title getComponentSubTitle() {
    return this.componentSubTitle;
  }

  public Title getComponentTitle() {
    return this.componentTitle;
  }

  public String getContainerColorCode() {
    return this.containerColorCode;
  }

  public String getDeeplinkURL() {
    return this.deeplinkURL;
  }

  public Integer getDisplayType() {
    return this.displayType;
  }

  public GenericPopupData getGenericPopupData() {
    return this.genericPopupData;
  }

  public GenericPopupData getGenericPopupDataForAdapter() {
    return this.genericPopupDataForAdapter;
  }

  public Integer getGridSize() {
    return this.gridSize;
  }

  public String getIconURL() {
    return this.iconURL;
  }

  public Boolean getIsClickable() {
    return this.isClickable;
  }

  public boolean getIsViewAllRequired() {
    return this.isViewAllRequired;
  }

  public Title getLabelTitle() {
    return this.labelTitle;
  }

  public String getScrollingType() {
    return this.scrollingType;
  }

  public String getSlideType() {
    return this.slideType;
  }

  public void setBannerTitle(BannerTitle bannerTitle) {
    this.bannerTitle = bannerTitle;
  }

  public void setClickLandingType(String clickLandingType) {
    this.clickLandingType = clickLandingType;
  }

  public void setClickLandingTypeNewForAdapter(String clickLandingTypeNewForAdapter) {
    this.clickLandingTypeNewForAdapter = clickLandingTypeNewForAdapter;
  }

  /**
   * The Boolean argument is auto-unboxed on assignment, so passing null throws
   * NullPointerException and leaves the field unchanged.
   */
  public void setClickable(Boolean clickable) {
    this.isClickable = clickable;
  }

  public void setComponentSubTitle(Title componentSubTitle) {
    this.componentSubTitle = componentSubTitle;
  }

  public void setComponentTitle(Title componentTitle) {
    this.componentTitle = componentTitle;
  }

  public void setContainerColorCode(String containerColorCode) {
    this.containerColorCode = containerColorCode;
  }

  public void setDeeplinkURL(String deeplinkURL) {
    this.deeplinkURL = deeplinkURL;
  }

  public void setDisplayType(Integer displayType) {
    this.displayType = displayType;
  }

  public void setGenericPopupData(GenericPopupData genericPopupData) {
    this.genericPopupData = genericPopupData;
  }

  public void setGenericPopupDataForAdapter(GenericPopupData genericPopupDataForAdapter) {
    this.genericPopupDataForAdapter = genericPopupDataForAdapter;
  }

  public void setGridSize(Integer gridSize) {
    this.gridSize = gridSize;
  }

  public void setIconURL(String iconURL) {
    this.iconURL = iconURL;
  }

  public void setIsClickable(Boolean clickable) {
    // Unboxes explicitly, with the same effect as setClickable: null throws NullPointerException
    // before any assignment.
    this.isClickable = clickable.booleanValue();
  }

  public void setIsViewAllRequired(boolean isViewAllRequired) {
    this.isViewAllRequired = isViewAllRequired;
  }

  public void setLabelTitle(Title labelTitle) {
    this.labelTitle = labelTitle;
  }

  public void setScrollingType(String scrollingType) {
    this.scrollingType = scrollingType;
  }

  public void setSlideType(String slideType) {
    this.slideType = slideType;
  }
}
