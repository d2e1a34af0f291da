/*
 * Bundles community-screen data: explainer info, header and info texts for a new community, the
 * user's communities and a video key. Each accessor reads or writes its field as given.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CommunityData {
	private CommunityExplainerInfo communityExplainerInfo;
	private String newCommunityHeader;
	private String newCommunityInfo;
	private List<CommunityDetail> userCommunities;
	private String videoKey;

	public CommunityExplainerInfo getCommunityExplainerInfo() {
		return communityExplainerInfo;
	}

	public String getNewCommunityHeader() {
		return newCommunityHeader;
	}

	public String getNewCommunityInfo() {
		return newCommunityInfo;
	}

	/**
	 * Returns the stored list, or null when none was set; no setter for it is declared here.
	 */
	public List<CommunityDetail> getUserCommunities() {
		return userCommunities;
	}

	public String getVideoKey() {
		return videoKey;
	}

	public void setCommunityExplainerInfo(CommunityExplainerInfo communityExplainerInfo) {
		this.communityExplainerInfo = communityExplainerInfo;
	}

	public void setNewCommunityHeader(String newCommunityHeader) {
		this.newCommunityHeader = newCommunityHeader;
	}

	public void setNewCommunityInfo(String newCommunityInfo) {
		this.newCommunityInfo = newCommunityInfo;
	}

	public void setVideoKey(String videoKey) {
		this.videoKey = videoKey;
	}
}
