/*
 * Bundles a landing type with three string maps for request, component and component unit data.
 * Each map is stored and returned as the same reference and is null until set.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class DynamicRequestData {
	private String clickLandingType;
	/**
	 * No merging or copying happens between the three maps; a key present in two of them is kept
	 * in each.
	 */
	private Map<String, String> requestData;
	private Map<String, String> componentData;
	private Map<String, String> componentUnitData;

	public String getClickLandingType() {
		return clickLandingType;
	}

	public Map<String, String> getComponentData() {
		return componentData;
	}

	public Map<String, String> getComponentUnitData() {
		return componentUnitData;
	}

	public Map<String, String> getRequestData() {
		return requestData;
	}

	public void setClickLandingType(String clickLandingType) {
		this.clickLandingType = clickLandingType;
	}

	public void setComponentData(Map<String, String> componentData) {
		this.componentData = componentData;
	}

	public void setComponentUnitData(Map<String, String> componentUnitData) {
		this.componentUnitData = componentUnitData;
	}

	public void setRequestData(Map<String, String> requestData) {
		this.requestData = requestData;
	}
}
