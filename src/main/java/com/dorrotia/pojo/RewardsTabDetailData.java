/*
 * Carries what a rewards tab shows: coin balance info, redeem data, a payment-wallet header and
 * banner URL, an earn-money banner, a list of new-app banner strings, product banners, a coin
 * amount for sharing and a flag to open an explainer screen. The accessors do no checks or
 * conversion, and the balance and redeem fields use the same types as RewardsData.
 */
package com.dorrotia.pojo;

import java.util.List;

public class RewardsTabDetailData {
	/**
	 * Primitive, so an unset tab reads false; the getter is getOpenExplainerScreen, so JavaBeans
	 * naming keeps the property name openExplainerScreen.
	 */
	private boolean openExplainerScreen;
	private String paymentWalletBannerUrl;
	private String paymentWalletHeader;
	private RapidCoinBalanceInfo rapidCoinBalanceInfo;
	private String rapidcoinEarnMoneyBanner;
	private RedeemData redeemData;
	private List<String> rewardsNewAppBanner;
	private RewardsPageProductBanners rewardsPageProductBanners;
	/**
	 * Boxed Integer, so it stays null when no share amount is set, and unboxing it into an int
	 * then throws NullPointerException.
	 */
	private Integer shareEarnCoin;

	public boolean getOpenExplainerScreen() {
		return openExplainerScreen;
	}

	public String getPaymentWalletBannerUrl() {
		return paymentWalletBannerUrl;
	}

	public String getPaymentWalletHeader() {
		return paymentWalletHeader;
	}

	public RapidCoinBalanceInfo getRapidCoinBalanceInfo() {
		return rapidCoinBalanceInfo;
	}

	public String getRapidcoinEarnMoneyBanner() {
		return rapidcoinEarnMoneyBanner;
	}

	public RedeemData getRedeemData() {
		return redeemData;
	}

	public List<String> getRewardsNewAppBanner() {
		return rewardsNewAppBanner;
	}

	public RewardsPageProductBanners getRewardsPageProductBanners() {
		return rewardsPageProductBanners;
	}

	public Integer getShareEarnCoin() {
		return shareEarnCoin;
	}

	public void setOpenExplainerScreen(boolean openExplainerScreen) {
		this.openExplainerScreen = openExplainerScreen;
	}

	public void setPaymentWalletBannerUrl(String paymentWalletBannerUrl) {
		this.paymentWalletBannerUrl = paymentWalletBannerUrl;
	}

	public void setPaymentWalletHeader(String paymentWalletHeader) {
		this.paymentWalletHeader = paymentWalletHeader;
	}

	public void setRapidCoinBalanceInfo(RapidCoinBalanceInfo rapidCoinBalanceInfo) {
		this.rapidCoinBalanceInfo = rapidCoinBalanceInfo;
	}

	public void setRapidcoinEarnMoneyBanner(String rapidcoinEarnMoneyBanner) {
		this.rapidcoinEarnMoneyBanner = rapidcoinEarnMoneyBanner;
	}

	public void setRedeemData(RedeemData redeemData) {
		this.redeemData = redeemData;
	}

	public void setRewardsNewAppBanner(List<String> rewardsNewAppBanner) {
		this.rewardsNewAppBanner = rewardsNewAppBanner;
	}

	public void setRewardsPageProductBanners(RewardsPageProductBanners rewardsPageProductBanners) {
		this.rewardsPageProductBanners = rewardsPageProductBanners;
	}

	public void setShareEarnCoin(Integer shareEarnCoin) {
		this.shareEarnCoin = shareEarnCoin;
	}

}
