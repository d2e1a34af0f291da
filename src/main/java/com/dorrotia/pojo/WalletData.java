/*
 * Holds three lists of MoneyData, a total amount, a description text and an account details flag,
 * each set and read by reference with no checks.
 */
package com.dorrotia.pojo;

import java.util.List;

public class WalletData {
	/**
	 * The three lists are independent references; nothing here derives allMoneyData from the in
	 * and out lists or keeps their contents consistent.
	 */
	private List<MoneyData> inMoneyData;
	private List<MoneyData> outMoneyData;
	private List<MoneyData> allMoneyData;
	/**
	 * A double that starts at 0.0 and is subject to binary floating-point rounding; it is not
	 * computed from the lists.
	 */
	private double totalAmount;
	private String walletDescriptionText;
	/**
	 * Boxed Boolean, so it has three states: true, false, or null when never set, and unboxing
	 * null throws NullPointerException.
	 */
	private Boolean hasAccountDetails;
	
	public List<MoneyData> getAllMoneyData() {
		return allMoneyData;
	}

	public Boolean getHasAccountDetails() {
		return hasAccountDetails;
	}

	public List<MoneyData> getInMoneyData() {
		return inMoneyData;
	}

	public List<MoneyData> getOutMoneyData() {
		return outMoneyData;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public String getWalletDescriptionText() {
		return walletDescriptionText;
	}

	public void setAllMoneyData(List<MoneyData> allMoneyData) {
		this.allMoneyData = allMoneyData;
	}

	public void setHasAccountDetails(Boolean hasAccountDetails) {
		this.hasAccountDetails = hasAccountDetails;
	}

	public void setInMoneyData(List<MoneyData> inMoneyData) {
		this.inMoneyData = inMoneyData;
	}

	public void setOutMoneyData(List<MoneyData> outMoneyData) {
		this.outMoneyData = outMoneyData;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setWalletDescriptionText(String walletDescriptionText) {
		this.walletDescriptionText = walletDescriptionText;
	}

}
