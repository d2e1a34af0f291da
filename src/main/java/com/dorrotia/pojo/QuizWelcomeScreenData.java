/*
 * Carries the content of a quiz welcome screen: two button image strings, a player info text, a
 * banner string and a list of QuizPlayerData. Each field has a plain getter and setter with no
 * validation, and any field left unset stays null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class QuizWelcomeScreenData {
	private String playWinButtonImageOne;
	private String playWinButtonImageTwo;
	private List<QuizPlayerData> quizPlayerDataList;
	private String quizPlayerInfoText;
	private String quizWelcomeScreenBanner;

	public String getPlayWinButtonImageOne() {
		return playWinButtonImageOne;
	}

	public String getPlayWinButtonImageTwo() {
		return playWinButtonImageTwo;
	}

	public List<QuizPlayerData> getQuizPlayerDataList() {
		return quizPlayerDataList;
	}

	public String getQuizPlayerInfoText() {
		return quizPlayerInfoText;
	}

	public String getQuizWelcomeScreenBanner() {
		return quizWelcomeScreenBanner;
	}

	public void setPlayWinButtonImageOne(String playWinButtonImageOne) {
		this.playWinButtonImageOne = playWinButtonImageOne;
	}

	public void setPlayWinButtonImageTwo(String playWinButtonImageTwo) {
		this.playWinButtonImageTwo = playWinButtonImageTwo;
	}

	/**
	 * Keeps the given list reference rather than a copy, so the caller and this object share one
	 * list.
	 */
	public void setQuizPlayerDataList(List<QuizPlayerData> quizPlayerDataList) {
		this.quizPlayerDataList = quizPlayerDataList;
	}

	public void setQuizPlayerInfoText(String quizPlayerInfoText) {
		this.quizPlayerInfoText = quizPlayerInfoText;
	}

	public void setQuizWelcomeScreenBanner(String quizWelcomeScreenBanner) {
		this.quizWelcomeScreenBanner = quizWelcomeScreenBanner;
	}
}
