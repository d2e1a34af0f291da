/*
 * Gathers the values for a referral page: a title, coin image URL, coin count and messages,
 * membership-level and more-referrals messages, a sharing header, and nested SharingData and
 * ProgressBarMileStoneData objects. All fields are plain nullable references with matching getters
 * and setters. None of them is derived from another or checked against another.
 */
package com.dorrotia.pojo;

import java.util.List;

public class MembershipReferralData {

	private String coinImageURL;
	/**
	 * The list is held by reference as given; the setter makes no copy and does not check for null
	 * or empty input.
	 */
	private List<String> coinMessages;
	/**
	 * A boxed Integer, so a missing count stays null; code that unboxes it for arithmetic or
	 * comparison must check for null first or it gets a NullPointerException.
	 */
	private Integer coinsCount;
	private String membershipLevelMessage;
	private String messageForMoreReferrals;
	private ProgressBarMileStoneData progressBarMileStoneData;
	private String referralPageTitle;
	private SharingData sharingData;
	private String sharingHeader;

	public String getCoinImageURL() {
		return coinImageURL;
	}

	public List<String> getCoinMessages() {
		return coinMessages;
	}

	public Integer getCoinsCount() {
		return coinsCount;
	}

	public String getMembershipLevelMessage() {
		return membershipLevelMessage;
	}

	public String getMessageForMoreReferrals() {
		return messageForMoreReferrals;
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

	public void setCoinImageURL(String coinImageURL) {
		this.coinImageURL = coinImageURL;
	}

	public void setCoinMessages(List<String> coinMessages) {
		this.coinMessages = coinMessages;
	}

	public void setCoinsCount(Integer coinsCount) {
		this.coinsCount = coinsCount;
	}

	public void setMembershipLevelMessage(String membershipLevelMessage) {
		this.membershipLevelMessage = membershipLevelMessage;
	}

	public void setMessageForMoreReferrals(String messageForMoreReferrals) {
		this.messageForMoreReferrals = messageForMoreReferrals;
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

	@Override
	public String toString() {
		return "MembershipReferralData [referralPageTitle=" + referralPageTitle + ", coinImageURL=" + coinImageURL
				+ ", coinsCount=" + coinsCount + ", membershipLevelMessage=" + membershipLevelMessage
				+ ", messageForMoreReferrals=" + messageForMoreReferrals + ", sharingData=" + sharingData
				+ ", progressBarMileStoneData=" + progressBarMileStoneData + ", sharingHeader=" + sharingHeader + "]";
	}

}
