/*
 * Describes one leaderboard row: two icons, a name, count, earning and sale figures, and a flag
 * marking the current user's own row.
 */
package com.dorrotia.pojo;

public class LeaderBoardUserData {
	private String awardIcon;
	/**
	 * The count, earning and sale figures are all strings, so sorting or summing them needs
	 * parsing first; an empty or non-numeric value is stored as given.
	 */
	private String count;
	private String earningCount;
	private String icon;
	private boolean isCurrentUserData;
	private String name;
	private String saleCount;

	public String getAwardIcon() {
		return awardIcon;
	}

	public String getCount() {
		return count;
	}

	public String getEarningCount() {
		return earningCount;
	}

	public String getIcon() {
		return icon;
	}

	/**
	 * These accessors keep the Is prefix in both names, getIsCurrentUserData and
	 * setIsCurrentUserData, instead of following the isX and setX pattern.
	 */
	public boolean getIsCurrentUserData() {
		return isCurrentUserData;
	}

	public String getName() {
		return name;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setAwardIcon(String awardIcon) {
		this.awardIcon = awardIcon;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setEarningCount(String earningCount) {
		this.earningCount = earningCount;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIsCurrentUserData(boolean isCurrentUserData) {
		this.isCurrentUserData = isCurrentUserData;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

}
