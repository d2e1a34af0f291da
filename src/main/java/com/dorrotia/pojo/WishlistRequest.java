/*
 * Holds a product id, a cart id and tracking data, and offers three constructors that take no
 * value, the product id, or the product id with tracking data.
 */
package com.dorrotia.pojo;

public class WishlistRequest {
	private Long productId;
	private Long cartId;
	private TrackingData trackingData;
	
	public Long getCartId() {
		return cartId;
	}

	public Long getProductId() {
		return productId;
	}

	public TrackingData getTrackingData() {
		return trackingData;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setTrackingData(TrackingData trackingData) {
		this.trackingData = trackingData;
	}

	/**
	 * None of the three constructors takes a cart id, so cartId is only ever set through
	 * setCartId.
	 */
	public WishlistRequest(Long productId) {
		this.productId = productId;
	}
	
	public WishlistRequest(Long productId, TrackingData trackingData) {
		this.productId = productId;
		this.trackingData = trackingData;
	}
	
	/**
	 * The no-argument form leaves every field null.
	 */
	public WishlistRequest() {
		
	}
	
}
