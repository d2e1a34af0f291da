/*
 * Aggregates container items, filter and sort data, sharing data, counters, a page title and a
 * paging offset. Container items can be replaced through setContainerAppVOs or appended batch by
 * batch through addContainerData. addContainerData creates the list on first use and then adds to
 * whatever list the field already holds. Most counters are boxed Integers that stay null until
 * set, while nextOffset is a primitive int that starts at 0.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;
import java.util.List;

public class ExperienceDisplayData {

    private Integer cartCount;
    private List<ContainerAppVO> containerAppVOs;
    private EnrichedFilterData enrichedFilterData;
    private Long experienceId;
    private String experienceName;
    private FilterData filterData;
    private String homeScreenStickyStrip;
    private int nextOffset;
    private String pageTitle;
    /**
     * Same ContainerAppVO type as the entries in containerAppVOs, but held apart from that list,
     * so addContainerData never touches it.
     */
    private ContainerAppVO pageToolBarData;
    private Integer rcCountForAppShare;
    private Integer rcCountForProductShare;
    private SharingData sharingData;
    private SharingTemplateData sharingTemplateData;
    private SortData sortData;
    private Integer totalAllowedRCCountForAppShare;

    /**
     * Appends instead of replacing: with 3 items held and a 2-item argument, the field ends with
     * 5. When the field is null, a new ArrayList is made first. Otherwise the items go into the
     * existing list, which may be one a caller passed to setContainerAppVOs, so that caller sees
     * them too. A null argument makes addAll throw NullPointerException.
     */
    public void addContainerData(List<ContainerAppVO> containerAppVOsList){
        if(containerAppVOs == null){
            containerAppVOs = new ArrayList<>();
        }

        containerAppVOs.addAll(containerAppVOsList);
    }

    public Integer getCartCount() {
        return cartCount;
    }

    public List<ContainerAppVO> getContainerAppVOs() {
        return containerAppVOs;
    }

    public EnrichedFilterData getEnrichedFilterData() {
        return enrichedFilterData;
    }

    public Long getExperienceId() {
        return experienceId;
    }

    public String getExperienceName() {
        return experienceName;
    }

    public FilterData getFilterData() {
        return filterData;
    }

    public String getHomeScreenStickyStrip() {
        return homeScreenStickyStrip;
    }

    public int getNextOffset() {
        return nextOffset;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public ContainerAppVO getPageToolBarData() {
        return pageToolBarData;
    }

    public Integer getRcCountForAppShare() {
        return rcCountForAppShare;
    }

    public Integer getRcCountForProductShare() {
        return rcCountForProductShare;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public SharingTemplateData getSharingTemplateData() {
        return sharingTemplateData;
    }

    public SortData getSortData() {
        return sortData;
    }

    public Integer getTotalAllowedRCCountForAppShare() {
        return totalAllowedRCCountForAppShare;
    }

    public void setCartCount(Integer cartCount) {
        this.cartCount = cartCount;
    }

    /**
     * Replaces the list outright and keeps the caller's reference. A later addContainerData writes
     * into this same list, so it must be modifiable, or addAll throws
     * UnsupportedOperationException.
     */
    public void setContainerAppVOs(List<ContainerAppVO> containerAppVOs) {
        this.containerAppVOs = containerAppVOs;
    }

    public void setEnrichedFilterData(EnrichedFilterData enrichedFilterData) {
        this.enrichedFilterData = enrichedFilterData;
    }

    public void setExperienceId(Long experienceId) {
        this.experienceId = experienceId;
    }

    public void setExperienceName(String experienceName) {
        this.experienceName = experienceName;
    }

    public void setFilterData(FilterData filterData) {
        this.filterData = filterData;
    }

    public void setHomeScreenStickyStrip(String homeScreenStickyStrip) {
        this.homeScreenStickyStrip = homeScreenStickyStrip;
    }

    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setPageToolBarData(ContainerAppVO pageToolBarData) {
        this.pageToolBarData = pageToolBarData;
    }

    public void setRcCountForAppShare(Integer rcCountForAppShare) {
        this.rcCountForAppShare = rcCountForAppShare;
    }

    public void setRcCountForProductShare(Integer rcCountForProductShare) {
        this.rcCountForProductShare = rcCountForProductShare;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setSharingTemplateData(SharingTemplateData sharingTemplateData) {
        this.sharingTemplateData = sharingTemplateData;
    }

    public void setSortData(SortData sortData) {
        this.sortData = sortData;
    }

    public void setTotalAllowedRCCountForAppShare(Integer totalAllowedRCCountForAppShare) {
        this.totalAllowedRCCountForAppShare = totalAllowedRCCountForAppShare;
    }
}
