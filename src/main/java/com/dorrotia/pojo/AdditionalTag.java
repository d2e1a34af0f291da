/*
 * Mutable pair of an upper and a lower text string, both null until set, with no validation.
 */
package com.dorrotia.pojo;

public class AdditionalTag {

	private String lowerText;
	private String upperText;

	public String getLowerText()
	{
		return lowerText;
	}

	public String getUpperText()
	{
		return upperText;
	}

	public void setLowerText(String lowerText)
	{
		this.lowerText = lowerText;
	}

	public void setUpperText(String upperText)
	{
		this.upperText = upperText;
	}

}
