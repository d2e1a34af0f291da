/*
 * Bundles a quiz page's header banner, info text, welcome screen data and the list of per-product
 * quiz questions.
 */
package com.dorrotia.pojo;

import java.util.List;

public class QuizGameData {
	private String infoText;
	private String quizPageHeaderBannerImage;
	/**
	 * Despite the singular name, this is a list of per-product quiz entries. It is stored exactly
	 * as given, including null or empty.
	 */
	private List<QuizProductData> quizProductData;
	/**
	 * The lowercase d in quizWelcomeScreendata is kept by the accessors, so the bean property
	 * carries that spelling.
	 */
	private QuizWelcomeScreenData quizWelcomeScreendata;

	public String getInfoText() {
		return infoText;
	}

	public String getQuizPageHeaderBannerImage() {
		return quizPageHeaderBannerImage;
	}

	public List<QuizProductData> getQuizProductData() {
		return quizProductData;
	}

	public QuizWelcomeScreenData getQuizWelcomeScreendata() {
		return quizWelcomeScreendata;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setQuizPageHeaderBannerImage(String quizPageHeaderBannerImage) {
		this.quizPageHeaderBannerImage = quizPageHeaderBannerImage;
	}

	public void setQuizProductData(List<QuizProductData> quizProductData) {
		this.quizProductData = quizProductData;
	}

	public void setQuizWelcomeScreendata(QuizWelcomeScreenData quizWelcomeScreendata) {
		this.quizWelcomeScreendata = quizWelcomeScreendata;
	}
}
