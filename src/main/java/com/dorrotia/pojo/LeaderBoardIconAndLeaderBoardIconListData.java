/*
 * Combines a LeaderBoardIconListData with a separate list of icon strings; the two are set
 * independently and nothing here links one to the other.
 */
package com.dorrotia.pojo;

import java.util.List;

public class LeaderBoardIconAndLeaderBoardIconListData {

	private LeaderBoardIconListData leaderBoardIconListData;
	private List<String> leaderBoardIcons;

	public LeaderBoardIconListData getLeaderBoardIconListData() {
		return leaderBoardIconListData;
	}

	public List<String> getLeaderBoardIcons() {
		return leaderBoardIcons;
	}

	public void setLeaderBoardIconListData(LeaderBoardIconListData leaderBoardIconListData) {
		this.leaderBoardIconListData = leaderBoardIconListData;
	}

	public void setLeaderBoardIcons(List<String> leaderBoardIcons) {
		this.leaderBoardIcons = leaderBoardIcons;
	}

	/**
	 * The nested data prints through LeaderBoardIconListData's own toString, which in turn lists
	 * its icon entries.
	 */
	@Override
	public String toString() {
		return "LeaderBoardIconAndLeaderBoardIconListData [leaderBoardIconListData=" + leaderBoardIconListData
				+ ", leaderBoardIcons=" + leaderBoardIcons + "]";
	}

}
