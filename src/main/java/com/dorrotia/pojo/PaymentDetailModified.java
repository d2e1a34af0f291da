/*
 * Holds the same payment record as PaymentDetail plus an AdditionalData block, and names the
 * payment medium medium instead of paymentMedium. Accessors read and write fields directly, with
 * no checks and no derived values.
 */
package com.dorrotia.pojo;

public class PaymentDetailModified {

	/**
	 * Separate from paymentAdditionalData below; both can be set at once, and nothing here ties
	 * them together.
	 */
	private AdditionalData additionalData;
	private Long addressId;
	/**
	 * Nullable boxed amount, while walletMoney is a primitive that defaults to 0.0.
	 */
	private Double amountCharged;
	private Long cartId;
	private Integer codCharge;
	private DealCoinData dealCoinData;
	/**
	 * Only getIsSuccessful/setIsSuccessful exist here, unlike PaymentDetail's extra
	 * isSuccessful/setSuccessful pair, so bean-style mapping sees the property name isSuccessful.
	 */
	private boolean isSuccessful;
	private String medium;
	private PaymentAdditionalData paymentAdditionalData;
	private PaymentAuthResponse paymentAuthResponse;
	private Long paymentTime;
	/**
	 * Nothing here computes amountCharged from walletMoney, codCharge or coins; each value is
	 * whatever its setter received.
	 */
	private double walletMoney;

	public AdditionalData getAdditionalData() {
		return additionalData;
	}

	public Long getAddressId() {
		return addressId;
	}

	public Double getAmountCharged() {
		return amountCharged;
	}

	public Long getCartId() {
		return cartId;
	}

	public Integer getCodCharge() {
		return codCharge;
	}

	public DealCoinData getDealCoinData() {
		return dealCoinData;
	}

	public boolean getIsSuccessful() {
		return isSuccessful;
	}

	public String getMedium() {
		return medium;
	}

	public PaymentAdditionalData getPaymentAdditionalData() {
		return paymentAdditionalData;
	}

	public PaymentAuthResponse getPaymentAuthResponse() {
		return paymentAuthResponse;
	}

	public Long getPaymentTime() {
		return paymentTime;
	}

	public double getWalletMoney() {
		return walletMoney;
	}

	public void setAdditionalData(AdditionalData additionalData) {
		this.additionalData = additionalData;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public void setAmountCharged(Double amountCharged) {
		this.amountCharged = amountCharged;
	}

	public void setCartId(Long cartId) {
		this.cartId = cartId;
	}

	public void setCodCharge(Integer codCharge) {
		this.codCharge = codCharge;
	}

	public void setDealCoinData(DealCoinData dealCoinData) {
		this.dealCoinData = dealCoinData;
	}

	public void setIsSuccessful(boolean successful) {
		isSuccessful = successful;
	}

	public void setMedium(String medium) {
		this.medium = medium;
	}

	public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
		this.paymentAdditionalData = paymentAdditionalData;
	}

	public void setPaymentAuthResponse(PaymentAuthResponse paymentAuthResponse) {
		this.paymentAuthResponse = paymentAuthResponse;
	}

	public void setPaymentTime(Long paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setWalletMoney(double walletMoney) {
		this.walletMoney = walletMoney;
	}
}
