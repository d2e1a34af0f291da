/*
 * Groups gadget banners under one header string. It holds a vertical and a horizontal
 * RewardsPageGadgetData and a list of further entries. Each is set through its own setter with no
 * checks, and all start as null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class RewardsPageGadgetBanners {
	private String gadgetBannerHeader;
	private RewardsPageGadgetData verticalRewardsPageGadgetData;
	private RewardsPageGadgetData horizontalRewardsPageGadgetData;
	/**
	 * Any list size is accepted, including empty or null. The list is stored by reference.
	 */
	private List<RewardsPageGadgetData> twoLeftAlignRewardsPageGadgetDataList;

	public String getGadgetBannerHeader() {
		return gadgetBannerHeader;
	}

	public RewardsPageGadgetData getHorizontalRewardsPageGadgetData() {
		return horizontalRewardsPageGadgetData;
	}

	public List<RewardsPageGadgetData> getTwoLeftAlignRewardsPageGadgetDataList() {
		return twoLeftAlignRewardsPageGadgetDataList;
	}

	public RewardsPageGadgetData getVerticalRewardsPageGadgetData() {
		return verticalRewardsPageGadgetData;
	}

	public void setGadgetBannerHeader(String gadgetBannerHeader) {
		this.gadgetBannerHeader = gadgetBannerHeader;
	}

	public void setHorizontalRewardsPageGadgetData(RewardsPageGadgetData horizontalRewardsPageGadgetData) {
		this.horizontalRewardsPageGadgetData = horizontalRewardsPageGadgetData;
	}

	/**
	 * Stores the given list itself, not a copy, so the caller and this object share it.
	 */
	public void setTwoLeftAlignRewardsPageGadgetDataList(
			List<RewardsPageGadgetData> twoLeftAlignRewardsPageGadgetDataList) {
		this.twoLeftAlignRewardsPageGadgetDataList = twoLeftAlignRewardsPageGadgetDataList;
	}

	public void setVerticalRewardsPageGadgetData(RewardsPageGadgetData verticalRewardsPageGadgetData) {
		this.verticalRewardsPageGadgetData = verticalRewardsPageGadgetData;
	}

}
