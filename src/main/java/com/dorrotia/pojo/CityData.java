/*
 * Holds three strings describing a city: an icon URL, a name and a display text, each null until
 * set, with plain getters and setters and no checks.
 */
package com.dorrotia.pojo;

public class CityData {
	private String	cityIconURL;
	
	private String	cityName;
	
	private String	cityText;

	public String getCityIconURL() {
		return cityIconURL;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityText() {
		return cityText;
	}

	public void setCityIconURL(String cityIconURL) {
		this.cityIconURL = cityIconURL;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityText(String cityText) {
		this.cityText = cityText;
	}
	
}
