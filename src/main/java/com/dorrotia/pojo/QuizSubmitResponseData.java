/*
 * Holds the outcome of a quiz submission: a list of QuizResultData entries, a coin total, several
 * display strings and a nested DynamicRequestData. Each field is filled and read only through its
 * own setter and getter. There are no checks, no links between fields and no defaults beyond
 * Java's own, so callers may set the fields in any order.
 */
package com.dorrotia.pojo;

import java.util.List;

public class QuizSubmitResponseData {
	private List<QuizResultData> quizResultDataList;
	private String congratulationBannerImage;
	/**
	 * Primitive int, so a total that was never set reads as 0 rather than null.
	 */
	private int totalCoinsWon;
	private String offerExpiryTime;
	private String offerExpiryText;
	private String footerText;
	private DynamicRequestData dynamicRequestData;

	public String getCongratulationBannerImage() {
		return congratulationBannerImage;
	}

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	public String getFooterText() {
		return footerText;
	}

	public String getOfferExpiryText() {
		return offerExpiryText;
	}

	public String getOfferExpiryTime() {
		return offerExpiryTime;
	}

	public List<QuizResultData> getQuizResultDataList() {
		return quizResultDataList;
	}

	public int getTotalCoinsWon() {
		return totalCoinsWon;
	}

	public void setCongratulationBannerImage(String congratulationBannerImage) {
		this.congratulationBannerImage = congratulationBannerImage;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}
	
	public void setOfferExpiryText(String offerExpiryText) {
		this.offerExpiryText = offerExpiryText;
	}

	public void setOfferExpiryTime(String offerExpiryTime) {
		this.offerExpiryTime = offerExpiryTime;
	}

	/**
	 * Keeps the caller's list reference itself, so later changes to that list show through
	 * getQuizResultDataList.
	 */
	public void setQuizResultDataList(List<QuizResultData> quizResultDataList) {
		this.quizResultDataList = quizResultDataList;
	}

	public void setTotalCoinsWon(int totalCoinsWon) {
		this.totalCoinsWon = totalCoinsWon;
	}

	@Override
    public String toString() {
        // Builds a bracketed field=value string. Null fields print as null, and the list prints
        // through its own toString. dynamicRequestData is not included in the output.
        return "QuizSubmitResponseData ["
                + "quizResultDataList=" + quizResultDataList
                + ", congratulationBannerImage=" + congratulationBannerImage
                + ", totalCoinsWon=" + totalCoinsWon
                + ", offerExpiryTime=" + offerExpiryTime
                + ", offerExpiryText=" + offerExpiryText
                + ", footerText=" + footerText
                + "]";
    }
}
