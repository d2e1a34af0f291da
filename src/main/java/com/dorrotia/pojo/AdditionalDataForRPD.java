/*
 * Wraps a single map from String keys to AdditionalRpdData; the setter stores the caller's map
 * reference and the getter returns that same map.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class AdditionalDataForRPD {
	private Map<String, AdditionalRpdData> additionalDataForRPD;

	public Map<String, AdditionalRpdData> getAdditionalDataForRPD() {
		return additionalDataForRPD;
	}

	public void setAdditionalDataForRPD(Map<String, AdditionalRpdData> additionalDataForRPD) {
		this.additionalDataForRPD = additionalDataForRPD;
	}

	/**
	 * The map is concatenated through its own toString, so the output shows
	 * additionalDataForRPD=null when it was never set.
	 */
	@Override
	public String toString() {
		return "AdditionalDataForRPD{" +
				"additionalDataForRPD=" + additionalDataForRPD +
				'}';
	}
}
