/*
 * Carries the result of an address-and-cart check: a pincode-allowed flag, popup and cart-modified
 * flags, a cart message, a codCharge, shipping-days text, and nested AddressData,
 * PaymentAdditionalData and ABData objects. It is a plain mutable bean with no logic, and every
 * field is read and written only through its own getter and setter.
 */
package com.dorrotia.pojo;

public class AddressAndCartCheckResponseData {
	/**
	 * Primitive booleans default to false, so a response whose flags were never set reads as
	 * pincode not allowed, no popup and cart unchanged.
	 */
	private boolean isAllowedPincode;
	private boolean isShowPopupMessage;
	private PaymentAdditionalData paymentAdditionalData;
	private ABData abData;
	private boolean isCartValuesModified;
	private String cartValueModifiedMessage;
	/**
	 * Boxed Integer, so an absent charge stays null rather than 0; a caller that unboxes it into
	 * an int without a null check gets a NullPointerException.
	 */
	private Integer codCharge;
	private AddressData addressData;
	private String shippingDaysMessage;

	public ABData getAbData() {
		return abData;
	}

	public AddressData getAddressData() {
		return addressData;
	}

	public String getCartValueModifiedMessage() {
		return cartValueModifiedMessage;
	}

	public Integer getCodCharge() {
		return codCharge;
	}

	/**
	 * Boolean getters use the getIs prefix rather than is, so their names mirror the setIs
	 * setters.
	 */
	public boolean getIsAllowedPincode() {
		return isAllowedPincode;
	}

	public boolean getIsCartValuesModified() {
		return isCartValuesModified;
	}

	public boolean getIsShowPopupMessage() {
		return isShowPopupMessage;
	}

	public PaymentAdditionalData getPaymentAdditionalData() {
		return paymentAdditionalData;
	}

	public String getShippingDaysMessage() {
		return shippingDaysMessage;
	}

	public void setAbData(ABData abData) {
		this.abData = abData;
	}

	public void setAddressData(AddressData addressData) {
		this.addressData = addressData;
	}

	public void setCartValueModifiedMessage(String cartValueModifiedMessage) {
		this.cartValueModifiedMessage = cartValueModifiedMessage;
	}

	public void setCodCharge(Integer codCharge) {
		this.codCharge = codCharge;
	}

	public void setIsAllowedPincode(boolean isAllowedPincode) {
		this.isAllowedPincode = isAllowedPincode;
	}

	public void setIsCartValuesModified(boolean isCartValuesModified) {
		this.isCartValuesModified = isCartValuesModified;
	}

	public void setIsShowPopupMessage(boolean isShowPopupMessage) {
		this.isShowPopupMessage = isShowPopupMessage;
	}

	public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
		this.paymentAdditionalData = paymentAdditionalData;
	}

	public void setShippingDaysMessage(String shippingDaysMessage) {
		this.shippingDaysMessage = shippingDaysMessage;
	}

}
