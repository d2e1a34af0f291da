/*
 * Wraps a list of DefaultFeatureData so the list can travel as a single object.
 */
package com.dorrotia.pojo;

import java.util.List;

public class DefaultABFeatureDataList {

	private List<DefaultFeatureData> defaultFeatureDataList;

	public List<DefaultFeatureData> getDefaultFeatureDataList() {
		return defaultFeatureDataList;
	}

	public void setDefaultFeatureDataList(List<DefaultFeatureData> defaultFeatureDataList) {
		this.defaultFeatureDataList = defaultFeatureDataList;
	}

	/**
	 * Joins the list's own string form into the text; a null list prints "null", and one entry
	 * with featureName x and defaultCode A gives "DefaultABFeatureDataList
	 * [defaultFeatureDataList=[DefaultFeatureData [featureName=x, defaultCode=A]]]".
	 */
	@Override
	public String toString() {
		return "DefaultABFeatureDataList [defaultFeatureDataList=" + defaultFeatureDataList + "]";
	}
}
