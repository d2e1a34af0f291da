/*
 * Pairs a header string with a list of FeatureData. The list is stored and returned by reference,
 * not copied.
 */
package com.dorrotia.pojo;

import java.util.List;

public class TagContent {
	private String header;
	private List<FeatureData> featureDataList;

	public List<FeatureData> getFeatureDataList() {
		return featureDataList;
	}

	public String getHeader() {
		return header;
	}

	public void setFeatureDataList(List<FeatureData> featureDataList) {
		this.featureDataList = featureDataList;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
