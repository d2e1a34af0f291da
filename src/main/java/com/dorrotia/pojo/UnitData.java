/*
 * Models one content unit on a screen: its identity and type, display texts and media, and
 * optional nested payloads such as product, container, unit-detail and sharing data. Two string
 * maps carry loose key-value data and start out empty, so callers can put entries without first
 * creating them. Everything else is a plain property; nothing is derived, and getters hand back
 * the stored objects themselves.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class UnitData {

    private AdditionalDataForRPD additionalDataForRPD;
    /**
     * Created eagerly, so getAdditionalDataMap() returns a usable empty map on a new object; only
     * setAdditionalDataMap(null) can make it null.
     */
    private Map<String, String> additionalDataMap = new HashMap<>();
    private String bgImageUrl;
    private ContainerAppVO containerAppVO;
    /**
     * Primitive int, so an unset position reads as 0, which cannot be told apart from a position
     * explicitly set to 0.
     */
    private int currentPosition;
    /**
     * Defaults to false, so a new unit starts collapsed unless setExpanded(true) is called.
     */
    private boolean expanded;
    private String iconURL;
    private String landingType;
    private String layoutType;
    private String mediaUrl;
    private ProductBasicData productBasicData;
    /**
     * The same SharingData type that SharingContentDetail embeds, held here by reference.
     */
    private SharingData sharingData;
    private String subTitle;
    private String supportedVersion;
    private String title;
    private String titleTextColor;
    /**
     * Like additionalDataMap, created empty at construction. The getter named getUnitData returns
     * this map, not a UnitData object.
     */
    private Map<String, String> unitData = new HashMap<>();
    private UnitDetailsAppVO unitDetailsAppVO;
    /**
     * Boxed id, null until set; comparing two ids needs equals, because == compares Long
     * references.
     */
    private Long unitId;
    private String unitType;

    public AdditionalDataForRPD getAdditionalDataForRPD() {
        return additionalDataForRPD;
    }

    /**
     * Returns the live map, so entries put through it are stored directly in this unit.
     */
    public Map<String, String> getAdditionalDataMap() {
        return additionalDataMap;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public ContainerAppVO getContainerAppVO() {
        return containerAppVO;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getLandingType() { return landingType; }

    public String getLayoutType() {
        return layoutType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public ProductBasicData getProductBasicData() {
        return productBasicData;
    }

    public SharingData getSharingData() { return sharingData; }

    public String getSupportedVersion() {
        return supportedVersion;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public Map<String, String> getUnitData() {
        return unitData;
    }

    public UnitDetailsAppVO getUnitDetailsAppVO() {
        return unitDetailsAppVO;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUnitType() {
        return unitType;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAdditionalDataForRPD(AdditionalDataForRPD additionalDataForRPD) {
        this.additionalDataForRPD = additionalDataForRPD;
    }

    /**
     * Replaces the map instead of copying its entries. Later changes to the passed map show up in
     * this unit, and passing null removes the empty default.
     */
    public void setAdditionalDataMap(Map<String, String> additionalDataMap) {
        this.additionalDataMap = additionalDataMap;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public void setContainerAppVO(ContainerAppVO containerAppVO) {
        this.containerAppVO = containerAppVO;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }

    public void setLandingType(String landingType) {
        this.landingType = landingType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setProductBasicData(ProductBasicData productBasicData) {
        this.productBasicData = productBasicData;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setSupportedVersion(String supportedVersion) {
        this.supportedVersion = supportedVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTextColor(String titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setUnitData(Map<String, String> unitData) {
        this.unitData = unitData;
    }

    public void setUnitDetailsAppVO(UnitDetailsAppVO unitDetailsAppVO) {
        this.unitDetailsAppVO = unitDetailsAppVO;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
}
