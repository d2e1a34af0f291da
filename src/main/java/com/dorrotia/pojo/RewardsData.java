/*
 * Collects what a rewards view shows: coin balance info, redeem data, a milestone number, two
 * banners, a withdrawable-coins message and whether the withdraw button is enabled. Each field is
 * stored and returned as given.
 */
package com.dorrotia.pojo;

public class RewardsData {
	private String exploreBanner;
	/**
	 * The getter is isWithdrawableButtonEnabled and the setter is setWithdrawableButtonEnabled, so
	 * JavaBeans naming gives the property withdrawableButtonEnabled, without the is prefix; unset,
	 * it reads false.
	 */
	private boolean isWithdrawableButtonEnabled;
	private RapidCoinBalanceInfo rapidCoinBalanceInfo;
	private RedeemData redeemData;
	/**
	 * Primitive int, so it is 0 when never set, and nothing here bounds its range.
	 */
	private int rewardsMilestone;
	private String shareProductBanner;
	private String withdrawableCoinMessage;

	public String getExploreBanner() {
		return exploreBanner;
	}

	public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
		return rapidCoinBalanceInfo;
	}

	public RedeemData getRedeemData() {
		return redeemData;
	}

	public int getRewardsMilestone() {
		return rewardsMilestone;
	}

	public String getShareProductBanner() {
		return shareProductBanner;
	}

	public String getWithdrawableCoinMessage() {
		return withdrawableCoinMessage;
	}

	public boolean isWithdrawableButtonEnabled() {
		return isWithdrawableButtonEnabled;
	}

	public void setExploreBanner(String exploreBanner) {
		this.exploreBanner = exploreBanner;
	}

	public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
		this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
	}

	public void setRedeemData(RedeemData redeemData) {
		this.redeemData = redeemData;
	}

	public void setRewardsMilestone(int rewardsMilestone) {
		this.rewardsMilestone = rewardsMilestone;
	}

	public void setShareProductBanner(String shareProductBanner) {
		this.shareProductBanner = shareProductBanner;
	}

	public void setWithdrawableButtonEnabled(boolean isWithdrawableButtonEnabled) {
		this.isWithdrawableButtonEnabled = isWithdrawableButtonEnabled;
	}

	public void setWithdrawableCoinMessage(String withdrawableCoinMessage) {
		this.withdrawableCoinMessage = withdrawableCoinMessage;
	}

}
