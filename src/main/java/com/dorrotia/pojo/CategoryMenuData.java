/*
 * Pairs a list of ContainerAppVO entries with HomeScreenReferenceData in one mutable holder, read
 * and written through accessors that do no checks.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CategoryMenuData {
	private List<ContainerAppVO>		containerAppVOs;
	
	private HomeScreenReferenceData		homeScreenReferenceData;

	public List<ContainerAppVO> getContainerAppVOs() {
		return containerAppVOs;
	}

	public HomeScreenReferenceData getHomeScreenReferenceData() {
		return homeScreenReferenceData;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later edits to that list show through the
	 * getter.
	 */
	public void setContainerAppVOs(List<ContainerAppVO> containerAppVOs) {
		this.containerAppVOs = containerAppVOs;
	}

	public void setHomeScreenReferenceData(HomeScreenReferenceData homeScreenReferenceData) {
		this.homeScreenReferenceData = homeScreenReferenceData;
	}
	
}
