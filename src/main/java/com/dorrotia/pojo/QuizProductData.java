/*
 * Represents one quiz question about a product: its product id and image, question number,
 * position, quiz id, maximum coin award, a selection flag, and the list of price-range choices.
 */
package com.dorrotia.pojo;

import java.util.List;

public class QuizProductData {
	/**
	 * The primitive fields start at false or 0, while productId is a boxed Long and starts null.
	 */
	private boolean isSelected;
	private int maximumCoinAward;
	private int position;
	private Long productId;
	private String productImageUrl;
	/**
	 * questionNo is a String and position is an int, and the two are stored independently of each
	 * other.
	 */
	private String questionNo;
	private long quizId;
	/**
	 * The choices are kept in the order supplied. Nothing here checks how many of them have
	 * isCorrect set.
	 */
	private List<QuizPriceRangeData> quizPriceRangeDatas;

	public int getMaximumCoinAward() {
		return maximumCoinAward;
	}

	public int getPosition() {
		return position;
	}

	public Long getProductId() {
		return productId;
	}

	public String getProductImageUrl() {
		return productImageUrl;
	}

	public String getQuestionNo() {
		return questionNo;
	}

	public long getQuizId() {
		return quizId;
	}

	public List<QuizPriceRangeData> getQuizPriceRangeDatas() {
		return quizPriceRangeDatas;
	}

	/**
	 * Uses the is prefix for this boolean, so the bean property is selected.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setMaximumCoinAward(int maximumCoinAward) {
		this.maximumCoinAward = maximumCoinAward;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setProductImageUrl(String productImageUrl) {
		this.productImageUrl = productImageUrl;
	}

	public void setQuestionNo(String questionNo) {
		this.questionNo = questionNo;
	}

	public void setQuizId(long quizId) {
		this.quizId = quizId;
	}

	public void setQuizPriceRangeDatas(List<QuizPriceRangeData> quizPriceRangeDatas) {
		this.quizPriceRangeDatas = quizPriceRangeDatas;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
