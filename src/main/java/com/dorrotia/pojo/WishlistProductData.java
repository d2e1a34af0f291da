/*
 * Pairs a product's basic data and tracking data with an availability status string.
 */
package com.dorrotia.pojo;

public class WishlistProductData {
	private ProductBasicData productBasicData;
	private TrackingData trackingData;
	/**
	 * A free-form String; this class defines no fixed set of allowed values, and it is null until
	 * set.
	 */
	private String availabilityStatus;
	
	public String getAvailabilityStatus() {
		return availabilityStatus;
	}

	public ProductBasicData getProductBasicData() {
		return productBasicData;
	}

	public TrackingData getTrackingData() {
		return trackingData;
	}

	public void setAvailabilityStatus(String availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	public void setProductBasicData(ProductBasicData productBasicData) {
		this.productBasicData = productBasicData;
	}

	public void setTrackingData(TrackingData trackingData) {
		this.trackingData = trackingData;
	}
	
}
