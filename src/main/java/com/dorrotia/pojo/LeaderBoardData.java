/*
 * Carries a leaderboard's header, icon, info text, button text, column headers and per-user rows,
 * with plain getters and setters that store and return each value unchanged.
 */
package com.dorrotia.pojo;

import java.util.List;

public class LeaderBoardData {
	private String buttonText;
	private String header;
	private String icon;
	private String infoText;
	/**
	 * The rows and tableHeaders are separate lists, and nothing here checks that their lengths or
	 * order match.
	 */
	private List<LeaderBoardUserData> leaderBoardUserDataList;
	private List<String> tableHeaders;

	public String getButtonText() {
		return buttonText;
	}

	public String getHeader() {
		return header;
	}

	public String getIcon() {
		return icon;
	}

	public String getInfoText() {
		return infoText;
	}

	public List<LeaderBoardUserData> getLeaderBoardUserDataList() {
		return leaderBoardUserDataList;
	}

	public List<String> getTableHeaders() {
		return tableHeaders;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setLeaderBoardUserDataList(List<LeaderBoardUserData> leaderBoardUserDataList) {
		this.leaderBoardUserDataList = leaderBoardUserDataList;
	}

	public void setTableHeaders(List<String> tableHeaders) {
		this.tableHeaders = tableHeaders;
	}

	/**
	 * Lists print through their own toString, so each row shows in LeaderBoardUserData's default
	 * Object form because that class has no override; buttonText is not part of the output.
	 */
	@Override
	public String toString() {
		return "LeaderBoardData [icon=" + icon + ", header=" + header + ", infoText=" + infoText + ", tableHeaders="
				+ tableHeaders + ", leaderBoardUserDataList=" + leaderBoardUserDataList + "]";
	}

}
