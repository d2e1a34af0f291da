/*
 * Holds two separate CityData lists, menuCityDataList and cityDataList; nothing here links one to
 * the other.
 */
package com.dorrotia.pojo;

import java.util.List;

public class WareHouseConfigurationData {
	/**
	 * Either list stays null until its setter runs.
	 */
	private List<CityData> menuCityDataList;
	private List<CityData> cityDataList;
	
	public List<CityData> getCityDataList() {
		return cityDataList;
	}

	public List<CityData> getMenuCityDataList() {
		return menuCityDataList;
	}

	public void setCityDataList(List<CityData> cityDataList) {
		this.cityDataList = cityDataList;
	}

	public void setMenuCityDataList(List<CityData> menuCityDataList) {
		this.menuCityDataList = menuCityDataList;
	}

}
