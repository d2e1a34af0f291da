/*
 * Bundles quiz game data with a PasssingObject so that both travel together in one bean. Each
 * accessor only stores or returns its reference.
 */
package com.dorrotia.pojo;

public class QuizAndPassingObjectData {
	private PasssingObject passsingObject;
	private QuizGameData quizGameData;

	public PasssingObject getPasssingObject() {
		return passsingObject;
	}

	public QuizGameData getQuizGameData() {
		return quizGameData;
	}

	public void setPasssingObject(PasssingObject passsingObject) {
		this.passsingObject = passsingObject;
	}

	public void setQuizGameData(QuizGameData quizGameData) {
		this.quizGameData = quizGameData;
	}
}
