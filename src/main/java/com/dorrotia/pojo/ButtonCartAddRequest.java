/*
 * Carries a list of product size-quantity entries plus a button type and optional flow, community
 * and tracking values as one mutable request object. Nothing here validates or derives a value, so
 * each getter returns exactly what the constructor or its setter last stored.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ButtonCartAddRequest {
    private List<ProductSizeQuantityInputData> productQuantitySizeInputDataList;

    /**
     * This is the only constructor, and it requires the list and the button type. Every other
     * field starts at its Java default (null, or false for the flag) except shortListType, which
     * starts as "BROWSE". The list is kept by reference, so later changes to the caller's list
     * show through the getter.
     */
    public ButtonCartAddRequest(List<ProductSizeQuantityInputData> productQuantitySizeInputDataList, String buttonType) {
        this.productQuantitySizeInputDataList = productQuantitySizeInputDataList;
        this.buttonType = buttonType;
    }

    private String buttonType;
    /**
     * This default holds on every new instance until setShortListType overwrites it, and that
     * setter accepts null.
     */
    private String shortListType = "BROWSE";
    private String cartFlowType;
    private boolean isBuyNowFlow;
    private Long communityId;
    private TrackingData trackingData;

    public String getButtonType() {
        return buttonType;
    }

    public String getCartFlowType() {
        return cartFlowType;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public boolean getIsBuyNowFlow() {
        return isBuyNowFlow;
    }

    public List<ProductSizeQuantityInputData> getProductQuantitySizeInputDataList() {
        return productQuantitySizeInputDataList;
    }

    public String getShortListType() {
        return shortListType;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setCartFlowType(String cartFlowType) {
        this.cartFlowType = cartFlowType;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public void setIsBuyNowFlow(boolean isBuyNowFlow) {
        this.isBuyNowFlow = isBuyNowFlow;
    }

    public void setProductQuantitySizeInputDataList(List<ProductSizeQuantityInputData> productQuantitySizeInputDataList) {
        this.productQuantitySizeInputDataList = productQuantitySizeInputDataList;
    }

    public void setShortListType(String shortListType) {
        this.shortListType = shortListType;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }
}
