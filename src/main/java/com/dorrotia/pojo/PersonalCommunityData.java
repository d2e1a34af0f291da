/*
 * Holds an explainer text, a video key string and a list of CommunityDetail entries; each value is
 * stored and returned as given, with no checks.
 */
package com.dorrotia.pojo;

import java.util.List;

public class PersonalCommunityData {
	private String explainerText;
	private List<CommunityDetail> userCommunities;
	private String videoKey;

	public String getExplainerText() {
		return explainerText;
	}

	public List<CommunityDetail> getUserCommunities() {
		return userCommunities;
	}

	public String getVideoKey() {
		return videoKey;
	}

	public void setExplainerText(String explainerText) {
		this.explainerText = explainerText;
	}

	public void setUserCommunities(List<CommunityDetail> userCommunities) {
		this.userCommunities = userCommunities;
	}

	public void setVideoKey(String videoKey) {
		this.videoKey = videoKey;
	}

}
