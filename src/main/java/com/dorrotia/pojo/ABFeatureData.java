/*
 * Mutable holder of a feature name and a feature code value, both null until set; toString is its
 * only behaviour beyond the accessors.
 */
package com.dorrotia.pojo;

public class ABFeatureData {
	private String featureCodeValue;

	private String featureName;

	public String getFeatureCodeValue()
	{
		return featureCodeValue;
	}

	public String getFeatureName()
	{
		return featureName;
	}

	public void setFeatureCodeValue(String featureCodeValue)
	{
		this.featureCodeValue = featureCodeValue;
	}

	public void setFeatureName(String featureName)
	{
		this.featureName = featureName;
	}

	/**
	 * Prints the code value under the label experiementCode rather than featureCodeValue, so
	 * anyone searching logs must use that label.
	 */
	@Override
	public String toString() {
		return "ABFeatureData [featureName=" + featureName
				+ ", experiementCode=" + featureCodeValue + "]";
	}



}
