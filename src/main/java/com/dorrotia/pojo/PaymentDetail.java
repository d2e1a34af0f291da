/*
 * Records one payment: the address and cart it was for, the amount charged, COD charge, wallet
 * money used, deal coins, medium, time, success flag, auth response and extra payment data. It is
 * plain state with no logic; PaymentResponse wraps it, and PaymentAdditionalData hangs off it.
 */
package com.dorrotia.pojo;

public class PaymentDetail {
	private Long addressId;
	/**
	 * The boxed Double may be null, while walletMoney is a primitive double that reads 0.0 when
	 * never set.
	 */
	private Double amountCharged;
	private Long cartId;
	private Integer codCharge;
	private DealCoinData dealCoinData;
	/**
	 * Two getter names (getIsSuccessful, isSuccessful) and two setter names (setIsSuccessful,
	 * setSuccessful) all touch this one field, so either naming convention reads and writes the
	 * same value.
	 */
	private boolean isSuccessful;
	private PaymentAdditionalData paymentAdditionalData;
	private PaymentAuthResponse paymentAuthResponse;
	private String paymentMedium;
	/**
	 * Boxed Long, null until set, and stored exactly as given with no unit conversion.
	 */
	private Long paymentTime;
	private double walletMoney;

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

	public PaymentAdditionalData getPaymentAdditionalData() {
		return paymentAdditionalData;
	}

	public PaymentAuthResponse getPaymentAuthResponse() {
		return paymentAuthResponse;
	}

	public String getPaymentMedium() {
		return paymentMedium;
	}

	public Long getPaymentTime() {
		return paymentTime;
	}

	public double getWalletMoney() {
		return walletMoney;
	}

	public boolean isSuccessful() {
		return isSuccessful;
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

	public void setPaymentAdditionalData(PaymentAdditionalData paymentAdditionalData) {
		this.paymentAdditionalData = paymentAdditionalData;
	}

	public void setPaymentAuthResponse(PaymentAuthResponse paymentAuthResponse) {
		this.paymentAuthResponse = paymentAuthResponse;
	}

	public void setPaymentMedium(String paymentMedium) {
		this.paymentMedium = paymentMedium;
	}

	public void setPaymentTime(Long paymentTime) {
		this.paymentTime = paymentTime;
	}

	public void setSuccessful(boolean successful) {
		isSuccessful = successful;
	}

	public void setWalletMoney(double walletMoney) {
		this.walletMoney = walletMoney;
	}
}
