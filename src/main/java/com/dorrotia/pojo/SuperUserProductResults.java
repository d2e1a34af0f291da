/*
 * Gathers product results content: hashtags, a banner with its click landing type, a title,
 * MainPageProductResults, EarnShareData, SharingData, a ButtonWithUpperLayout and a list of
 * MUBanner entries. All nine fields are independent and reached only through their own getters and
 * setters. None is computed, defaulted or checked, so unset fields stay null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class SuperUserProductResults {
	/**
	 * Both lists here are kept by reference, not copied, so edits made through a getter's result
	 * change this object's state.
	 */
	private List<String> hashTags;
	private String banner;
	private String title;
	private MainPageProductResults mainPageProductResults;
	private EarnShareData earnShareData;
	private SharingData sharingData;
	private ButtonWithUpperLayout buttonWithUpperLayout;
	private List<MUBanner> muBannerList;
	/**
	 * A plain string set apart from banner, so either one can be present without the other.
	 */
	private String bannerClickLandingType;

	public String getBanner() {
		return banner;
	}

	public String getBannerClickLandingType() {
		return bannerClickLandingType;
	}

	public ButtonWithUpperLayout getButtonWithUpperLayout() {
		return buttonWithUpperLayout;
	}

	public EarnShareData getEarnShareData() {
		return earnShareData;
	}

	public List<String> getHashTags() {
		return hashTags;
	}

	public MainPageProductResults getMainPageProductResults() {
		return mainPageProductResults;
	}

	public List<MUBanner> getMuBannerList() {
		return muBannerList;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public String getTitle() {
		return title;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setBannerClickLandingType(String bannerClickLandingType) {
		this.bannerClickLandingType = bannerClickLandingType;
	}

	public void setButtonWithUpperLayout(ButtonWithUpperLayout buttonWithUpperLayout) {
		this.buttonWithUpperLayout = buttonWithUpperLayout;
	}

	public void setEarnShareData(EarnShareData earnShareData) {
		this.earnShareData = earnShareData;
	}

	public void setHashTags(List<String> hashTags) {
		this.hashTags = hashTags;
	}

	public void setMainPageProductResults(MainPageProductResults mainPageProductResults) {
		this.mainPageProductResults = mainPageProductResults;
	}

	public void setMuBannerList(List<MUBanner> muBannerList) {
		this.muBannerList = muBannerList;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
