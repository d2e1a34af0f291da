/*
 * Reports the outcome of one quiz answer: whether it was correct, the coins awarded, the product
 * image, and the display texts of the selected and correct price ranges.
 */
package com.dorrotia.pojo;

public class QuizResultData {
	private String correctPriceRangeDisplayableText;
	/**
	 * The explicit 0 and false match the primitive defaults, so a new result reads as incorrect
	 * with no coins until a caller sets them.
	 */
	private int coinsAwarded = 0;
	private boolean isCorrect = false;
	private String productImageUrl;
	private String selectedPriceRangeDisplayableText;

	public int getCoinsAwarded() {
		return coinsAwarded;
	}

	/**
	 * The correct and selected display texts are stored independently, and nothing compares them
	 * to derive isCorrect.
	 */
	public String getCorrectPriceRangeDisplayableText() {
		return correctPriceRangeDisplayableText;
	}

	/**
	 * Get-style accessor, so the bean property is isCorrect.
	 */
	public boolean getIsCorrect() {
		return isCorrect;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public String getSelectedPriceRangeDisplayableText() {
		return selectedPriceRangeDisplayableText;
	}

	public void setCoinsAwarded(int coinsAwarded) {
		this.coinsAwarded = coinsAwarded;
	}

	public void setCorrectPriceRangeDisplayableText(String correctPriceRangeDisplayableText) {
		this.correctPriceRangeDisplayableText = correctPriceRangeDisplayableText;
	}

	public void setIsCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public void setSelectedPriceRangeDisplayableText(String selectedPriceRangeDisplayableText) {
		this.selectedPriceRangeDisplayableText = selectedPriceRangeDisplayableText;
	}
}
