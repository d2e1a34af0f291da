/*
 * Carries the parameters of one product browse request: catalogue, category and deal selectors,
 * filter and dynamic data, sort order, a paging offset and notification data. Each field is stored
 * and returned as given by its getter and setter, with no validation and no required call order.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ProductBrowseRequest{
    private String catalogKey;
    private String dealType;
    private DynamicRequestData dynamicRequestData;
    private FilterSearchData filterData;
    /**
     * This is set to false explicitly, which is also the primitive default; its accessors are
     * getIsDealFlow and setIsDealFlow rather than isDealFlow.
     */
    private boolean isDealFlow = false;
    private String listingType;
    /**
     * The map is kept by reference, so later puts by the caller appear in getNotificationData;
     * null is accepted.
     */
    private Map<String, String> notificationData;
    /**
     * This is a primitive int that starts at 0, so a request that never calls setOffset reads as
     * starting from offset 0. Negative values are stored unchanged.
     */
    private int offset;
    private String priorityMUKey;
    /**
     * The three category ids are boxed Longs that start null, so an unset id can be told apart
     * from 0.
     */
    private Long productCategoryId;
    /**
     * This is boxed, unlike offset, so it is null until set, and unboxing it while unset throws
     * NullPointerException.
     */
    private Integer productIndex;
    private String productListFlowType;
    private Long productSubCategoryId;
    private Long productSuperCategoryId;
    /**
     * This is stored as free text, and no allowed set of values is enforced here.
     */
    private String sortBy;

    public String getCatalogKey(){
        return this.catalogKey;
    }
    public String getDealType(){
        return this.dealType;
    }
    public DynamicRequestData getDynamicRequestData(){
        return this.dynamicRequestData;
    }
    public FilterSearchData getFilterData(){
        return this.filterData;
    }
    public boolean getIsDealFlow(){
        return this.isDealFlow;
    }
    public String getListingType(){
        return this.listingType;
    }
    public Map<String, String> getNotificationData(){
        return this.notificationData;
    }
    public int getOffset(){
        return this.offset;
    }
    public String getPriorityMUKey(){
        return this.priorityMUKey;
    }
    public Long getProductCategoryId(){
        return this.productCategoryId;
    }
    public Integer getProductIndex(){
        return this.productIndex;
    }
    public String getProductListFlowType(){
        return this.productListFlowType;
    }
    public Long getProductSubCategoryId(){
        return this.productSubCategoryId;
    }
    public Long getProductSuperCategoryId(){
        return this.productSuperCategoryId;
    }
    public String getSortBy(){
        return this.sortBy;
    }
    public void setCatalogKey(String catalogKey){
        this.catalogKey=catalogKey;
    }
    public void setDealType(String dealType){
        this.dealType=dealType;
    }
    public void setDynamicRequestData(DynamicRequestData dynamicRequestData){
        this.dynamicRequestData=dynamicRequestData;
    }
    public void setFilterData(FilterSearchData filterData){
        this.filterData=filterData;
    }
    public void setIsDealFlow(boolean isDealFlow){
        this.isDealFlow=isDealFlow;
    }
    public void setListingType(String listingType){
        this.listingType=listingType;
    }
    public void setNotificationData(Map<String, String> notificationData){
        this.notificationData=notificationData;
    }
    public void setOffset(int offset){
        this.offset=offset;
    }
    public void setPriorityMUKey(String priorityMUKey){
        this.priorityMUKey=priorityMUKey;
    }
    public void setProductCategoryId(Long productCategoryId){
        this.productCategoryId=productCategoryId;
    }
    public void setProductIndex(Integer productIndex){
        this.productIndex=productIndex;
    }
    public void setProductListFlowType(String productListFlowType){
        this.productListFlowType=productListFlowType;
    }
    public void setProductSubCategoryId(Long productSubCategoryId){
        this.productSubCategoryId=productSubCategoryId;
    }
    public void setProductSuperCategoryId(Long productSuperCategoryId){
        this.productSuperCategoryId=productSuperCategoryId;
    }
    public void setSortBy(String sortBy){
        this.sortBy=sortBy;
    }
}
