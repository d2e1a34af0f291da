/*
 * Pairs a DynamicRequestData with a map of notification key-value strings; both are stored and
 * returned by reference, and each stays null until its setter is called.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class InformationRequestData {

	private DynamicRequestData dynamicRequestData;
	private Map<String, String> notificationData;

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	public Map<String, String> getNotificationData() {
		return notificationData;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setNotificationData(Map<String, String> notificationData) {
		this.notificationData = notificationData;
	}

}
