/*
 * Bundles the data recorded when an order is placed for a product: basic product data, the product
 * id and tracking data, each held as a field with accessors.
 */
package com.dorrotia.pojo;

public class OrderPlaceEvent {
    private ProductBasicData productBasicData;
    /**
     * Boxed Long, so it is null until setProductId is called.
     */
    private Long             productId;
    private TrackingData     trackingData;

    public ProductBasicData getProductBasicData() {
        return productBasicData;
    }

    public Long getProductId() {
        return productId;
    }

    public TrackingData getTrackingData() {
        return trackingData;
    }

    public void setProductBasicData(ProductBasicData productBasicData) {
        this.productBasicData = productBasicData;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public void setTrackingData(TrackingData trackingData) {
        this.trackingData = trackingData;
    }
}
