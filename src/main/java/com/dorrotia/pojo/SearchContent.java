/*
 * Holds what a search screen starts with: brand container data and lists of popular and recent
 * searches. The lists are kept by reference in whatever order they are set, and any field left
 * unset reads null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class SearchContent {
	private ContainerAppVO brandContainerData;
	private List<String> popularSearches;
	private List<String> recentSearches;

	public ContainerAppVO getBrandContainerData() {
		return brandContainerData;
	}

	public List<String> getPopularSearches() {
		return popularSearches;
	}

	public List<String> getRecentSearches() {
		return recentSearches;
	}

	public void setBrandContainerData(ContainerAppVO brandContainerData) {
		this.brandContainerData = brandContainerData;
	}

	public void setPopularSearches(List<String> popularSearches) {
		this.popularSearches = popularSearches;
	}

	public void setRecentSearches(List<String> recentSearches) {
		this.recentSearches = recentSearches;
	}

}
