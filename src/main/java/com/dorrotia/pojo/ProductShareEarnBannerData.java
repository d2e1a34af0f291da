/*
 * Holds a banner key string and a string-to-string map; nothing here links the key to an entry in
 * the map, and both are returned exactly as set, the map by reference.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ProductShareEarnBannerData {

	private String shareEarnBannerKey;
	private Map<String, String> shareEarnBannerMap;

	public String getShareEarnBannerKey() {
		return shareEarnBannerKey;
	}

	public Map<String, String> getShareEarnBannerMap() {
		return shareEarnBannerMap;
	}

	public void setShareEarnBannerKey(String shareEarnBannerKey) {
		this.shareEarnBannerKey = shareEarnBannerKey;
	}

	public void setShareEarnBannerMap(Map<String, String> shareEarnBannerMap) {
		this.shareEarnBannerMap = shareEarnBannerMap;
	}
}
