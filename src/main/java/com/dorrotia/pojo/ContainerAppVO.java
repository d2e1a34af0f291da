/*
 * Carries one container's display and behaviour data as a mutable bean: plain fields with a getter
 * and setter each and no logic between them. Nested types such as FlashSaleTime, ContainerExtra,
 * LayoutDetailVO and UnitDetailsAppVO are held by reference, so the whole tree is built by calling
 * setters in any order. No setter checks or converts its argument, and no getter copies what it
 * returns. The one field given a starting value is additionalDataMap; every other object field
 * stays null until set.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContainerAppVO {
	/**
	 * Boxed Long, so an unset id reads back as null rather than 0; unboxing it into a long before
	 * it is set throws NullPointerException.
	 */
	private Long containerId;
	private String supportedVersion;
	private String containerType;
	private String landingType;
	private String personalisationType;
	private String containerName;
	private String title;
	private String titleTextColor;
	private String subTitle;
	private String mediaUrl;
	private FlashSaleTime flashSaleTime;
	private AdditionalDataForRPD additionalDataForRPD;
	private Long containerVisibilityRuleId;
	private String status;
	private Long sequenceId;
	/**
	 * Primitive flags default to false, so a container whose setter is never called reads as not
	 * clickable and without units, with no way to tell "unset" from "false".
	 */
	private boolean isClickable;
	private boolean hasUnits;
	private String containerScore;
	private String containerAudience;
	private List<String> tagList;
	private List<ReviewData> reviewDataList;
	private SharingData sharingData;
	private Map<String, String> containerData;
	/**
	 * Starts as an empty HashMap so getAdditionalDataMap can be written into straight away on a
	 * fresh object without a null check.
	 */
	private Map<String, String> additionalDataMap = new HashMap<>();
	/**
	 * Kept separately from additionalDataMap: setting either one never updates the other, so a
	 * caller that fills both must keep them in agreement itself.
	 */
	private String additionalDataMapJson;
	private ContainerExtra containerExtra;
	/**
	 * Integer rather than int, so null (never set) stays distinct from an explicit limit of 0.
	 */
	private Integer maxAllowedUnitCount; 
	private LayoutDetailVO layoutDetailVO;
	private UnitDetailsAppVO unitDetailsAppVO;
	private ProductBasicData productBasicData; 

	public AdditionalDataForRPD getAdditionalDataForRPD() {
		return additionalDataForRPD;
	}

	/**
	 * Returns the stored map itself, so puts made by the caller change this object's data
	 * directly.
	 */
	public Map<String, String> getAdditionalDataMap() {
		return additionalDataMap;
	}

	public String getAdditionalDataMapJson() {
		return additionalDataMapJson;
	}

	public String getContainerAudience() {
		return containerAudience;
	}

	public Map<String, String> getContainerData() {
		return containerData;
	}

	public ContainerExtra getContainerExtra() {
		return containerExtra;
	}

	public Long getContainerId() {
		return containerId;
	}

	public String getContainerName() {
		return containerName;
	}

	public String getContainerScore() {
		return containerScore;
	}

	public String getContainerType() {
		return containerType;
	}

	public Long getContainerVisibilityRuleId() {
		return containerVisibilityRuleId;
	}

	public FlashSaleTime getFlashSaleTime() {
		return flashSaleTime;
	}

	/**
	 * With the "get" prefix on a boolean, JavaBeans introspection reports the property as
	 * "hasUnits"; getIsClickable likewise gives "isClickable", so bean-based tools see those
	 * names.
	 */
	public boolean getHasUnits() {
		return hasUnits;
	}

	public boolean getIsClickable() {
		return isClickable;
	}

	public String getLandingType() {
		return landingType;
	}

	public LayoutDetailVO getLayoutDetailVO() {
		return layoutDetailVO;
	}
	public Integer getMaxAllowedUnitCount() {
		return maxAllowedUnitCount;
	}
	
	public String getMediaUrl() {
		return mediaUrl;
	}

	public String getPersonalisationType() {
		return personalisationType;
	}

	public ProductBasicData getProductBasicData() {
		return productBasicData;
	}

	public List<ReviewData> getReviewDataList() {
		return reviewDataList;
	}

	public Long getSequenceId() {
		return sequenceId;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public String getStatus() {
		return status;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public String getSupportedVersion() {
		return supportedVersion;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleTextColor() {
		return titleTextColor;
	}

	public UnitDetailsAppVO getUnitDetailsAppVO() {
		return unitDetailsAppVO;
	}

	public void setAdditionalDataForRPD(AdditionalDataForRPD additionalDataForRPD) {
		this.additionalDataForRPD = additionalDataForRPD;
	}

	/**
	 * Replaces the map reference outright; passing null discards the starting empty map and later
	 * callers of getAdditionalDataMap receive null.
	 */
	public void setAdditionalDataMap(Map<String, String> additionalDataMap) {
		this.additionalDataMap = additionalDataMap;
	}

	public void setAdditionalDataMapJson(String additionalDataMapJson) {
		this.additionalDataMapJson = additionalDataMapJson;
	}

	public void setContainerAudience(String containerAudience) {
		this.containerAudience = containerAudience;
	}

	public void setContainerData(Map<String, String> containerData) {
		this.containerData = containerData;
	}

	public void setContainerExtra(ContainerExtra containerExtra) {
		this.containerExtra = containerExtra;
	}

	public void setContainerId(Long containerId) {
		this.containerId = containerId;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public void setContainerScore(String containerScore) {
		this.containerScore = containerScore;
	}

	public void setContainerType(String containerType) {
		this.containerType = containerType;
	}

	public void setContainerVisibilityRuleId(Long containerVisibilityRuleId) {
		this.containerVisibilityRuleId = containerVisibilityRuleId;
	}

	public void setFlashSaleTime(FlashSaleTime flashSaleTime) {
		this.flashSaleTime = flashSaleTime;
	}

	public void setHasUnits(boolean hasUnits) {
		this.hasUnits = hasUnits;
	}

	public void setIsClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	public void setLandingType(String landingType) {
		this.landingType = landingType;
	}

	public void setLayoutDetailVO(LayoutDetailVO layoutDetailVO) {
		this.layoutDetailVO = layoutDetailVO;
	}

	public void setMaxAllowedUnitCount(Integer maxAllowedUnitCount) {
		this.maxAllowedUnitCount = maxAllowedUnitCount;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setPersonalisationType(String personalisationType) {
		this.personalisationType = personalisationType;
	}

	public void setProductBasicData(ProductBasicData productBasicData) {
		this.productBasicData = productBasicData;
	}

	public void setReviewDataList(List<ReviewData> reviewDataList) {
		this.reviewDataList = reviewDataList;
	}

	public void setSequenceId(Long sequenceId) {
		this.sequenceId = sequenceId;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setSupportedVersion(String supportedVersion) {
		this.supportedVersion = supportedVersion;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleTextColor(String titleTextColor) {
		this.titleTextColor = titleTextColor;
	}

	public void setUnitDetailsAppVO(UnitDetailsAppVO unitDetailsAppVO) {
		this.unitDetailsAppVO = unitDetailsAppVO;
	}
}
