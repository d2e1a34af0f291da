/*
 * Holds prepaid discount figures and messages: the saving and its message, a separate saving and
 * message for when the wallet is selected, and the product price after discount.
 */
package com.dorrotia.pojo;

public class PrepaidDiscountData {

	/**
	 * Whole-number ints that default to 0; the class does not derive productPriceAfterDiscount
	 * from either saving, so callers must set each one.
	 */
	private int savingAmount;
	private String prepaidDiscountMessage;
	private int savingAmountWhenWalletIsSelected;
	private String prepaidDiscountMessageWhenWalletIsSelected;
	private int productPriceAfterDiscount;

	public String getPrepaidDiscountMessage() {
		return prepaidDiscountMessage;
	}

	public String getPrepaidDiscountMessageWhenWalletIsSelected() {
		return prepaidDiscountMessageWhenWalletIsSelected;
	}

	public int getProductPriceAfterDiscount() {
		return productPriceAfterDiscount;
	}

	public int getSavingAmount() {
		return savingAmount;
	}

	public int getSavingAmountWhenWalletIsSelected() {
		return savingAmountWhenWalletIsSelected;
	}

	public void setPrepaidDiscountMessage(String prepaidDiscountMessage) {
		this.prepaidDiscountMessage = prepaidDiscountMessage;
	}

	public void setPrepaidDiscountMessageWhenWalletIsSelected(String prepaidDiscountMessageWhenWalletIsSelected) {
		this.prepaidDiscountMessageWhenWalletIsSelected = prepaidDiscountMessageWhenWalletIsSelected;
	}

	public void setProductPriceAfterDiscount(int productPriceAfterDiscount) {
		this.productPriceAfterDiscount = productPriceAfterDiscount;
	}

	public void setSavingAmount(int savingAmount) {
		this.savingAmount = savingAmount;
	}

	public void setSavingAmountWhenWalletIsSelected(int savingAmountWhenWalletIsSelected) {
		this.savingAmountWhenWalletIsSelected = savingAmountWhenWalletIsSelected;
	}

	/**
	 * Builds a debug string from savingAmount, prepaidDiscountMessage and
	 * savingAmountWhenWalletIsSelected only; the wallet message and productPriceAfterDiscount do
	 * not appear in it.
	 */
	@Override
	public String toString() {
		return "PrepaidDiscountData [savingAmount=" + savingAmount + ", prepaidDiscountMessage="
				+ prepaidDiscountMessage + ", savingAmountWhenWalletIsSelected=" + savingAmountWhenWalletIsSelected
				+ "]";
	}
}
