/*
 * Pairs a date string and its label with a color code and a text for after a friend's
 * confirmation, all plain strings.
 */
package com.dorrotia.pojo;

public class DateColorData {
	private String dateLabel;
	/**
	 * Kept as text; nothing in this class parses or checks the format.
	 */
	private String date;
	private String colorCode;
	private String afterFriendConfirmationText;

	public String getAfterFriendConfirmationText() {
		return afterFriendConfirmationText;
	}

	public String getColorCode() {
		return colorCode;
	}

	public String getDate() {
		return date;
	}

	public String getDateLabel() {
		return dateLabel;
	}

	public void setAfterFriendConfirmationText(String afterFriendConfirmationText) {
		this.afterFriendConfirmationText = afterFriendConfirmationText;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDateLabel(String dateLabel) {
		this.dateLabel = dateLabel;
	}

}
