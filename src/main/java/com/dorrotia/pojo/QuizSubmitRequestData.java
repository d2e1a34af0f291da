/*
 * Carries the list of user-selected choices submitted for a quiz.
 */
package com.dorrotia.pojo;

import java.util.List;

public class QuizSubmitRequestData {
	/**
	 * Declared public, so it can be read or set directly as well as through the accessors, and
	 * both paths see the same reference.
	 */
	public List<UserSelectedChoiceData> userSelectedChoiceDatas;

	public List<UserSelectedChoiceData> getUserSelectedChoiceDatas() {
		return userSelectedChoiceDatas;
	}

	public void setUserSelectedChoiceDatas(List<UserSelectedChoiceData> userSelectedChoiceDatas) {
		this.userSelectedChoiceDatas = userSelectedChoiceDatas;
	}
}
