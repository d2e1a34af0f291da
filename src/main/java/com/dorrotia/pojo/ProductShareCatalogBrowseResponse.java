/*
 * Gathers everything returned for a share-catalog browse: the catalog list, explainer,
 * sharing-step and invite screen data, two banner URLs, a coin amount and a flag for opening the
 * explainer screen. The class only stores these values. Each setter keeps its argument as given
 * and each getter hands it back unchanged, with no rules linking one field to another.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductShareCatalogBrowseResponse {
	private DealShareExplainerData dealShareExplainerData;
	private DealsSharingStepData dealsSharingStepData;
	private InviteScreenData inviteScreenData;
	/**
	 * Primitive, so it is false by default. Unlike the other members, it can never be null.
	 */
	private boolean openExplainerScreen;
	private List<ProductShareCatalog> productShareCatalogList;
	private String rapidCoinUsableBannerUrl;
	private String shareCatalogHeaderBannerUrl;
	/**
	 * Boxed Integer that stays null until set, so code that reads it as an int must handle null
	 * first.
	 */
	private Integer shareEarnCoin;

	public DealShareExplainerData getDealShareExplainerData() {
		return dealShareExplainerData;
	}

	public DealsSharingStepData getDealsSharingStepData() {
		return dealsSharingStepData;
	}

	public InviteScreenData getInviteScreenData() {
		return inviteScreenData;
	}

	/**
	 * Named with the get prefix, so the bean property is openExplainerScreen.
	 */
	public boolean getOpenExplainerScreen() {
		return openExplainerScreen;
	}

	public List<ProductShareCatalog> getProductShareCatalogList() {
		return productShareCatalogList;
	}

	public String getRapidCoinUsableBannerUrl() {
		return rapidCoinUsableBannerUrl;
	}

	public String getShareCatalogHeaderBannerUrl() {
		return shareCatalogHeaderBannerUrl;
	}

	public Integer getShareEarnCoin() {
		return shareEarnCoin;
	}

	public void setDealShareExplainerData(DealShareExplainerData dealShareExplainerData) {
		this.dealShareExplainerData = dealShareExplainerData;
	}

	public void setDealsSharingStepData(DealsSharingStepData dealsSharingStepData) {
		this.dealsSharingStepData = dealsSharingStepData;
	}

	public void setInviteScreenData(InviteScreenData inviteScreenData) {
		this.inviteScreenData = inviteScreenData;
	}

	public void setOpenExplainerScreen(boolean openExplainerScreen) {
		this.openExplainerScreen = openExplainerScreen;
	}

	public void setProductShareCatalogList(List<ProductShareCatalog> productShareCatalogList) {
		this.productShareCatalogList = productShareCatalogList;
	}

	public void setRapidCoinUsableBannerUrl(String rapidCoinUsableBannerUrl) {
		this.rapidCoinUsableBannerUrl = rapidCoinUsableBannerUrl;
	}

	public void setShareCatalogHeaderBannerUrl(String shareCatalogHeaderBannerUrl) {
		this.shareCatalogHeaderBannerUrl = shareCatalogHeaderBannerUrl;
	}

	public void setShareEarnCoin(Integer shareEarnCoin) {
		this.shareEarnCoin = shareEarnCoin;
	}
}
