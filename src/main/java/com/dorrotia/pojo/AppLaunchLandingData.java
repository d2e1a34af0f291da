/*
 * Serializable bean describing a landing target: a landing type string, a toast message and a
 * String-to-String map of request data, all mutable.
 */
package com.dorrotia.pojo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppLaunchLandingData  implements Serializable {

	private String landingType;
	private String toastMessage;
	/**
	 * Starts as an empty HashMap so getRequestData is non-null unless set to null; HashMap is
	 * itself Serializable, so the default map keeps the object serializable.
	 */
	private Map<String, String> requestData = new HashMap<>();

	public String getLandingType()
	{
		return landingType;
	}

	public Map<String, String> getRequestData()
	{
		return requestData;
	}

	public String getToastMessage()
	{
		return toastMessage;
	}

	public void setLandingType(String landingType)
	{
		this.landingType = landingType;
	}

	public void setRequestData(Map<String, String> requestData)
	{
		this.requestData = requestData;
	}

	public void setToastMessage(String toastMessage)
	{
		this.toastMessage = toastMessage;
	}

}
