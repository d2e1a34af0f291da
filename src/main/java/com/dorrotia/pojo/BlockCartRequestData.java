/*
 * Request bean for blocking a cart at checkout: a checkout id, payment medium, address id, wallet
 * amount, payment and additional data, and a combo flag, with no logic or validation.
 */
package com.dorrotia.pojo;

public class BlockCartRequestData {

	/**
	 * Primitive long, so an unset checkout id reads as 0, while addressId is a boxed Long and
	 * stays null when unset.
	 */
	private long checkoutId;
	private String paymentMedium;
	private Long addressId;
	/**
	 * Boxed Double, so a null wallet amount stays apart from an explicit 0.0 contribution.
	 */
	private Double walletMoney;
	private PaymentAdditionalData paymentAdditionalData;
	private AdditionalData additionalData;
	/**
	 * Primitive boolean defaulting to false, so requests that never set it are treated as
	 * non-combo; it is read through getIsComboRequest.
	 */
	private boolean isComboRequest;

	public AdditionalData getAdditionalData() {
		return additionalData;
	}

	public Long getAddressId() {
		return addressId;
	}

	public long getCheckoutId() {
		return checkoutId;
	}

	public boolean getIsComboRequest() {
		return isComboRequest;
	}

	public PaymentAdditionalData getPaymentAdditionalData() {
		return paymentAdditionalData;
	}

	public String getPaymentMedium() {
		return paymentMedium;
	}

	public Double getWalletMoney() {
		return walletMoney;
	}

	public void setAdditionalData(AdditionalData additionalData) {
		this.additionalData = additionalData;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setCheckoutId(long checkoutId) {
		this.checkoutId = checkoutId;
	}

	public void setIsComboRequest(boolean isComboRequest) {
		this.isComboRequest = isComboRequest;
	}

	public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
		this.paymentAdditionalData = paymentAdditionalData;
	}

	public void setPaymentMedium(String paymentMedium) {
		this.paymentMedium = paymentMedium;
	}

	public void setWalletMoney(Double walletMoney) {
		this.walletMoney = walletMoney;
	}

}
