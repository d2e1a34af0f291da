/*
 * Holds the fields of one landing response as a mutable bean: each private field has a getter that
 * returns it and a setter that overwrites it, with no validation, no copying and no required order
 * between calls.
 */
package com.dorrotia.pojo;

public class PrepaidDiscountLandingResponseData{
    private ContainerAppVO containerAppVO;
    private String mediaType;
    private String mediaUrl;
    private MerchandisedProductSearchResult merchandisedProductSearchResult;
    /**
     * This field has the same ContainerAppVO type as containerAppVO but is a separate field with
     * its own accessors, so setting one never changes the other.
     */
    private ContainerAppVO pageToolBarData;
    /**
     * This is a boxed Long, so it stays null until setPreselectedUnitId is called, and a caller
     * that unboxes it must check for null first.
     */
    private Long preselectedUnitId;

    public ContainerAppVO getContainerAppVO(){
        return this.containerAppVO;
    }
    public String getMediaType(){
        return this.mediaType;
    }
    public String getMediaUrl(){
        return this.mediaUrl;
    }
    public MerchandisedProductSearchResult getMerchandisedProductSearchResult(){
        return this.merchandisedProductSearchResult;
    }
    public ContainerAppVO getPageToolBarData(){
        return this.pageToolBarData;
    }
    public Long getPreselectedUnitId(){
        return this.preselectedUnitId;
    }
    public void setContainerAppVO(ContainerAppVO containerAppVO){
        this.containerAppVO=containerAppVO;
    }
    public void setMediaType(String mediaType){
        this.mediaType=mediaType;
    }
    public void setMediaUrl(String mediaUrl){
        this.mediaUrl=mediaUrl;
    }
    public void setMerchandisedProductSearchResult(MerchandisedProductSearchResult merchandisedProductSearchResult){
        this.merchandisedProductSearchResult=merchandisedProductSearchResult;
    }
    public void setPageToolBarData(ContainerAppVO pageToolBarData){
        this.pageToolBarData=pageToolBarData;
    }
    public void setPreselectedUnitId(Long preselectedUnitId){
        this.preselectedUnitId=preselectedUnitId;
    }
}
