/*
 * Describes one gadget banner by a long id, a banner URL string and an int coin count, each with
 * plain accessors.
 */
package com.dorrotia.pojo;

public class RewardsPageGadgetData {
	/**
	 * The id and count are primitives, so an unset value reads as 0 and cannot be told apart from
	 * a real 0.
	 */
	private long gadgetId;
	private String gadgetBannerUrl;
	private int gadgetClaimRapidCoinCounts;

	public String getGadgetBannerUrl() {
		return gadgetBannerUrl;
	}

	public int getGadgetClaimRapidCoinCounts() {
		return gadgetClaimRapidCoinCounts;
	}

	public long getGadgetId() {
		return gadgetId;
	}

	public void setGadgetBannerUrl(String gadgetBannerUrl) {
		this.gadgetBannerUrl = gadgetBannerUrl;
	}

	public void setGadgetClaimRapidCoinCounts(int gadgetClaimRapidCoinCounts) {
		this.gadgetClaimRapidCoinCounts = gadgetClaimRapidCoinCounts;
	}

	public void setGadgetId(long gadgetId) {
		this.gadgetId = gadgetId;
	}
}
