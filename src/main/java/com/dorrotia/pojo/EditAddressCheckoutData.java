/*
 * Collects the inputs and result of an address edit during checkout: a cart id, the address, a
 * flow name and the resulting checkout data.
 */
package com.dorrotia.pojo;

public class EditAddressCheckoutData {
	/**
	 * Boxed Long that is null until set, so callers must check for null before unboxing.
	 */
	private Long cartId;
	private AddressData addressData;
	private String flowName;
	private CartCheckoutResponseData cartCheckoutResponseData;

	public AddressData getAddressData() {
		return addressData;
	}

	public CartCheckoutResponseData getCartCheckoutResponseData() {
		return cartCheckoutResponseData;
	}

	public Long getCartId() {
		return cartId;
	}

	public String getFlowName() {
		return flowName;
	}

	public void setAddressData(AddressData addressData) {
		this.addressData = addressData;
	}

	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

}
