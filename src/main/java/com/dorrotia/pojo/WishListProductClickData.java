/*
 * Records a product's basic data, its tracking data and an int position, all plain fields.
 */
package com.dorrotia.pojo;

public class WishListProductClickData {

	private TrackingData trackingData;
	/**
	 * Primitive int, so it reads 0 until setPosition runs; nothing here checks it against a range.
	 */
	private int position;
	private ProductBasicData productBasicData;

	public int getPosition() {
		return position;
	}

	public ProductBasicData getProductBasicData() {
		return productBasicData;
	}

	public TrackingData getTrackingData() {
		return trackingData;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setProductBasicData(ProductBasicData productBasicData) {
		this.productBasicData = productBasicData;
	}

	public void setTrackingData(TrackingData trackingData) {
		this.trackingData = trackingData;
	}

}
