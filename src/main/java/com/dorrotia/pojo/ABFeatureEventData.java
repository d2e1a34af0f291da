/*
 * Mutable pair of a feature code string and a boolean flag; the code starts null and the flag
 * starts false until set.
 */
package com.dorrotia.pojo;

public class ABFeatureEventData {

	private String featureCodeValue;

	/**
	 * Read through isABFeature() and written through setABFeature, in the is-prefix boolean
	 * accessor style.
	 */
	private boolean isABFeature;

	public String getFeatureCodeValue()
	{
		return featureCodeValue;
	}

	public boolean isABFeature()
	{
		return isABFeature;
	}

	public void setABFeature(boolean isABFeature)
	{
		this.isABFeature = isABFeature;
	}

	public void setFeatureCodeValue(String featureCodeValue)
	{
		this.featureCodeValue = featureCodeValue;
	}

}
