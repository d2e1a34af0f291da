/*
 * Describes one price-range choice in a quiz question: a code, the range and its display text,
 * whether it is the correct answer, and whether it is selected.
 */
package com.dorrotia.pojo;

public class QuizPriceRangeData {
	private String code;
	private boolean isCorrect;
	private String priceRange;
	private String priceRangeDisplayableText;

	/**
	 * Exposed through isSelected and setSelected, so the bean property is selected even though the
	 * field name differs. It starts false.
	 */
	private boolean isSelectedadaper = false;

	public String getCode() {
		return code;
	}

	/**
	 * isCorrect uses get-style accessors while the selection uses is-style ones, which gives the
	 * properties isCorrect and selected.
	 */
	public boolean getIsCorrect() {
		return isCorrect;
	}

	public String getPriceRange() {
		return priceRange;
	}

	public String getPriceRangeDisplayableText() {
		return priceRangeDisplayableText;
	}

	public boolean isSelected() {
		return isSelectedadaper;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setIsCorrect(boolean isCorrect) {
		this.isCorrect = isCorrect;
	}

	public void setPriceRange(String priceRange) {
		this.priceRange = priceRange;
	}

	public void setPriceRangeDisplayableText(String priceRangeDisplayableText) {
		this.priceRangeDisplayableText = priceRangeDisplayableText;
	}

	public void setSelected(boolean isSelectedadaper) {
		this.isSelectedadaper = isSelectedadaper;
	}
}
