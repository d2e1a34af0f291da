/*
 * Groups the four values of a redeem request, which are mobile number, amount, payment app and
 * name. Each has a plain getter and setter with no validation.
 */
package com.dorrotia.pojo;

public class RedeemRequestData {
	private String mobileNo;
	/**
	 * A whole-number int that reads as 0 until set.
	 */
	private int amount;
	private String paymentApp;
	private String name;

	public int getAmount() {
		return amount;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getName() {
		return name;
	}

	public String getPaymentApp() {
		return paymentApp;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPaymentApp(String paymentApp) {
		this.paymentApp = paymentApp;
	}

}
