/*
 * Wraps a single list of LeaderBoardIconData entries; the setter keeps the given list and the
 * getter returns that same list, so later edits to it show through.
 */
package com.dorrotia.pojo;

import java.util.List;

public class LeaderBoardIconListData {
	private List<LeaderBoardIconData> leaderBoardIconDatas;

	public List<LeaderBoardIconData> getLeaderBoardIconDatas() {
		return leaderBoardIconDatas;
	}

	public void setLeaderBoardIconDatas(List<LeaderBoardIconData> leaderBoardIconDatas) {
		this.leaderBoardIconDatas = leaderBoardIconDatas;
	}

	@Override
	public String toString() {
		return "LeaderBoardIconListData [leaderBoardIconDatas=" + leaderBoardIconDatas + "]";
	}

}
