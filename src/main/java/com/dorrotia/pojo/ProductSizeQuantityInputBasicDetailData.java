/*
 * Holds the data for choosing sizes and quantities of one product, together with its display
 * texts, flash sale, cart card extras and tracking data. Callers fill it through setters and read
 * it back through getters; nothing is computed or checked here. Every reference field stays null
 * and both booleans stay false until set. Each getter hands back the stored object itself, so a
 * caller that changes the returned map or nested object changes what this holder holds.
 */
package com.dorrotia.pojo;

import java.util.LinkedHashMap;

public class ProductSizeQuantityInputBasicDetailData {

    /**
     * One flag behind two getter names, getIsFreeProduct and isFreeProduct, and two setter names,
     * setFreeProduct and setIsFreeProduct. Any of them reads or writes this same field, so the
     * value set through one name is seen through all of them.
     */
    private boolean isFreeProduct;

    private String outOfStockText;

    private String shippingDaysMessage;

    private String priceTypeText;

    private String expectedDeliveryDate;

    private String taxIncludedText;

    /**
     * Public, so code can read or write it directly without going through isMappingChangeRequired
     * or setMappingChangeRequired. Either way the same field changes.
     */
    public boolean isMappingChangeRequired;

    private ProductBasicData productBasicData;

    private FlashSaleTime flashSaleTime;


    private CartCardAdditionalData cartCardAdditionalData;


    /**
     * A LinkedHashMap keeps entries in the order they were put, so iterating it gives the size
     * keys back in that order. For example, putting "S" then "M" lists S before M.
     */
    private LinkedHashMap<String, Integer> sizeQuantityDropDownData;

    private ProductSizeQuantityInputData productSizeQuantityInputData;

    private TrackingData trackingData;

    public CartCardAdditionalData getCartCardAdditionalData() {
        return cartCardAdditionalData;
    }

    public String getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public FlashSaleTime getFlashSaleTime() {
        return flashSaleTime;
    }

    public boolean getIsFreeProduct() {
        return isFreeProduct;
    }

    public String getOutOfStockText() {
        return outOfStockText;
    }

    public String getPriceTypeText() {
        return priceTypeText;
    }

    public ProductBasicData getProductBasicData() {
        return productBasicData;
    }

    public ProductSizeQuantityInputData getProductSizeQuantityInputData() {
        return productSizeQuantityInputData;
    }

    public String getShippingDaysMessage() {
        return shippingDaysMessage;
    }

    /**
     * Returns the live map, not a copy, so entries added by the caller become part of this object.
     */
    public LinkedHashMap<String, Integer> getSizeQuantityDropDownData() {
        return sizeQuantityDropDownData;
    }

    public String getTaxIncludedText() {
        return taxIncludedText;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public boolean isFreeProduct() {
        return isFreeProduct;
    }

    public boolean isMappingChangeRequired() {
        return isMappingChangeRequired;
    }

    public void setCartCardAdditionalData(CartCardAdditionalData cartCardAdditionalData) {
        this.cartCardAdditionalData = cartCardAdditionalData;
    }

    public void setExpectedDeliveryDate(String expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public void setFlashSaleTime(FlashSaleTime flashSaleTime) {
        this.flashSaleTime = flashSaleTime;
    }

    /**
     * Writes the same field as setIsFreeProduct. The two setters can be used interchangeably.
     */
    public void setFreeProduct(boolean freeProduct) {
        isFreeProduct = freeProduct;
    }

    public void setIsFreeProduct(boolean isFreeProduct) {
        this.isFreeProduct = isFreeProduct;
    }

    /**
     * Assigns to the public field isMappingChangeRequired, the same one direct field access reads.
     */
    public void setMappingChangeRequired(boolean mappingChangeRequired) {
        isMappingChangeRequired = mappingChangeRequired;
    }

    public void setOutOfStockText(String outOfStockText) {
        this.outOfStockText = outOfStockText;
    }

    public void setPriceTypeText(String priceTypeText) {
        this.priceTypeText = priceTypeText;
    }

    public void setProductBasicData(ProductBasicData productBasicData) {
        this.productBasicData = productBasicData;
    }

    public void setProductSizeQuantityInputData(ProductSizeQuantityInputData productSizeQuantityInputData) {
        this.productSizeQuantityInputData = productSizeQuantityInputData;
    }

    public void setShippingDaysMessage(String shippingDaysMessage) {
        this.shippingDaysMessage = shippingDaysMessage;
    }

    public void setSizeQuantityDropDownData(LinkedHashMap<String, Integer> sizeQuantityDropDownData) {
        this.sizeQuantityDropDownData = sizeQuantityDropDownData;
    }

    public void setTaxIncludedText(String taxIncludedText) {
        this.taxIncludedText = taxIncludedText;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }
}
