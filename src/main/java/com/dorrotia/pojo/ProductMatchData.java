/*
 * Wraps a single list of product basic data, named as the matching products, in a bean with one
 * accessor pair and a toString.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductMatchData {
	private List<ProductBasicData> matchingProductBasicDataList;

	/**
	 * Returns the stored list itself, not a copy, so a caller that changes it changes this
	 * object's contents. It is null until set.
	 */
	public List<ProductBasicData> getMatchingProductBasicDataList() {
		return matchingProductBasicDataList;
	}

	public void setMatchingProductBasicDataList(List<ProductBasicData> matchingProductBasicDataList) {
		this.matchingProductBasicDataList = matchingProductBasicDataList;
	}

	@Override
	public String toString() {
		// Prints the list through the list's own toString, or null when no list was set.
		return "ProductMatchData [matchingProductBasicDataList=" + matchingProductBasicDataList + "]";
	}

}
