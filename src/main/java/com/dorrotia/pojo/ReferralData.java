/*
 * Bundles the content of a referral page: header and title strings, a coin count with its messages
 * and image, SharingData, ProgressBarMileStoneData and MembershipReferralData. The fields are
 * independent, each with a bare getter and setter. Nothing is computed or checked, and unset
 * fields stay null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ReferralData {
	private String sharingHeader;
	/**
	 * Nested objects are held by reference, so changing a returned SharingData or milestone object
	 * also changes this instance's state.
	 */
	private SharingData sharingData;
	private String coinHeader;
	/**
	 * Boxed Integer, so it is null when never set, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer coinsCount;
	private String earnCoinHeader;
	/**
	 * Stored and returned by reference, not copied, so the caller's later edits to the list are
	 * visible here.
	 */
	private List<String> coinMessages;
	private String coinImageURL;
	private ProgressBarMileStoneData progressBarMileStoneData;
	private String referralPageTitle;
	private MembershipReferralData membershipReferralData;

	public String getCoinHeader() {
		return coinHeader;
	}

	public String getCoinImageURL() {
		return coinImageURL;
	}

	public List<String> getCoinMessages() {
		return coinMessages;
	}

	public Integer getCoinsCount() {
		return coinsCount;
	}

	public String getEarnCoinHeader() {
		return earnCoinHeader;
	}

	public MembershipReferralData getMembershipReferralData() {
		return membershipReferralData;
	}

	public ProgressBarMileStoneData getProgressBarMileStoneData() {
		return progressBarMileStoneData;
	}

	public String getReferralPageTitle() {
		return referralPageTitle;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public String getSharingHeader() {
		return sharingHeader;
	}

	public void setCoinHeader(String coinHeader) {
		this.coinHeader = coinHeader;
	}

	public void setCoinImageURL(String coinImageURL) {
		this.coinImageURL = coinImageURL;
	}

	public void setCoinMessages(List<String> coinMessages) {
		this.coinMessages = coinMessages;
	}

	public void setCoinsCount(Integer coinsCount) {
		this.coinsCount = coinsCount;
	}

	public void setEarnCoinHeader(String earnCoinHeader) {
		this.earnCoinHeader = earnCoinHeader;
	}

	public void setMembershipReferralData(MembershipReferralData membershipReferralData) {
		this.membershipReferralData = membershipReferralData;
	}

	public void setProgressBarMileStoneData(ProgressBarMileStoneData progressBarMileStoneData) {
		this.progressBarMileStoneData = progressBarMileStoneData;
	}

	public void setReferralPageTitle(String referralPageTitle) {
		this.referralPageTitle = referralPageTitle;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setSharingHeader(String sharingHeader) {
		this.sharingHeader = sharingHeader;
	}

}
