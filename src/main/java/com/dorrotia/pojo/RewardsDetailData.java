/*
 * Collects the data for a rewards detail view. It holds a coin icon, leaderboard icons and info
 * text, usable and earned coin counts, a balance info text and an animation flag. It also holds
 * nested objects for redeem, transaction history, leaderboard icon list, usable explainer, user
 * switch and a generic popup. Each field is set and read through its own accessor with no checks,
 * so the counts are stored as given and never derived from one another.
 */
package com.dorrotia.pojo;

import java.util.List;

public class RewardsDetailData {
	private String coinIcon;
	/**
	 * A plain list of icon strings, kept separately from leaderBoardIconListData; the two are set
	 * and read independently.
	 */
	private List<String> leaderBoardIcons;
	/**
	 * The two counts are independent ints that default to 0, and neither is computed from the
	 * other.
	 */
	private int totalUsableCount;
	private int totalEarnedCount;
	private String earningBalanceInfoText;
	private String leaderBoardInfoText;
	private RedeemData redeemData;
	private TransactionHistoryData transactionHistoryData;
	private LeaderBoardIconListData leaderBoardIconListData;
	private UsableExplainerData usableExplainerData;
	private UserSwitchData userSwitchData;
	private GenericPopupData genericPopupData;
	/**
	 * Defaults to false until set.
	 */
	private boolean showAnimation;

	public String getCoinIcon() {
		return coinIcon;
	}

	public String getEarningBalanceInfoText() {
		return earningBalanceInfoText;
	}

	public GenericPopupData getGenericPopupData() {
		return genericPopupData;
	}

	public LeaderBoardIconListData getLeaderBoardIconListData() {
		return leaderBoardIconListData;
	}

	public List<String> getLeaderBoardIcons() {
		return leaderBoardIcons;
	}

	public String getLeaderBoardInfoText() {
		return leaderBoardInfoText;
	}

	public RedeemData getRedeemData() {
		return redeemData;
	}

	/**
	 * Uses the get prefix for a boolean, so callers call getShowAnimation(); there is no
	 * isShowAnimation method.
	 */
	public boolean getShowAnimation() {
		return showAnimation;
	}

	public int getTotalEarnedCount() {
		return totalEarnedCount;
	}

	public int getTotalUsableCount() {
		return totalUsableCount;
	}

	public TransactionHistoryData getTransactionHistoryData() {
		return transactionHistoryData;
	}

	public UsableExplainerData getUsableExplainerData() {
		return usableExplainerData;
	}
	
	public UserSwitchData getUserSwitchData() {
		return userSwitchData;
	}

	public void setCoinIcon(String coinIcon) {
		this.coinIcon = coinIcon;
	}

	public void setEarningBalanceInfoText(String earningBalanceInfoText) {
		this.earningBalanceInfoText = earningBalanceInfoText;
	}
	
	public void setGenericPopupData(GenericPopupData genericPopupData) {
		this.genericPopupData = genericPopupData;
	}

	public void setLeaderBoardIconListData(LeaderBoardIconListData leaderBoardIconListData) {
		this.leaderBoardIconListData = leaderBoardIconListData;
	}

	public void setLeaderBoardIcons(List<String> leaderBoardIcons) {
		this.leaderBoardIcons = leaderBoardIcons;
	}

	public void setLeaderBoardInfoText(String leaderBoardInfoText) {
		this.leaderBoardInfoText = leaderBoardInfoText;
	}

	public void setRedeemData(RedeemData redeemData) {
		this.redeemData = redeemData;
	}

	public void setShowAnimation(boolean showAnimation) {
		this.showAnimation = showAnimation;
	}

	public void setTotalEarnedCount(int totalEarnedCount) {
		this.totalEarnedCount = totalEarnedCount;
	}

	public void setTotalUsableCount(int totalUsableCount) {
		this.totalUsableCount = totalUsableCount;
	}

	public void setTransactionHistoryData(TransactionHistoryData transactionHistoryData) {
		this.transactionHistoryData = transactionHistoryData;
	}

	public void setUsableExplainerData(UsableExplainerData usableExplainerData) {
		this.usableExplainerData = usableExplainerData;
	}

	public void setUserSwitchData(UserSwitchData userSwitchData) {
		this.userSwitchData = userSwitchData;
	}
}
