/*
 * Pairs a cart id with a deal code string; the boxed cartId is null until set.
 */
package com.dorrotia.pojo;

public class DealCodeRequest {
	private Long cartId;
	private String dealCode;
	

	public Long getCartId() {
		return cartId;
	}

	public String getDealCode() {
		return dealCode;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}
	
	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}
}
