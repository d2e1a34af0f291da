/*
 * Describes one referral milestone by an icon string, a referral count and offer text, each with
 * plain accessors.
 */
package com.dorrotia.pojo;

public class ReferralMilestone {
	private String offerIcon;
	/**
	 * Integer rather than int, so a missing count is null instead of 0.
	 */
	private Integer referralCount;
	private String referralOfferText;

	public String getOfferIcon() {
		return offerIcon;
	}

	public Integer getReferralCount() {
		return referralCount;
	}

	public String getReferralOfferText() {
		return referralOfferText;
	}

	public void setOfferIcon(String offerIcon) {
		this.offerIcon = offerIcon;
	}

	public void setReferralCount(Integer referralCount) {
		this.referralCount = referralCount;
	}

	public void setReferralOfferText(String referralOfferText) {
		this.referralOfferText = referralOfferText;
	}
}
