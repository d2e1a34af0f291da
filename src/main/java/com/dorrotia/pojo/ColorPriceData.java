/*
 * Pairs a price text with data on another color's product and a flag, false by default, for
 * whether a free option is available.
 */
package com.dorrotia.pojo;

public class ColorPriceData
{
	private OtherColorProductData	otherColorProductData;

	private String				priceText;
	
	private boolean				isFreeAvailable;

	public OtherColorProductData getOtherColorProductData()
	{
		return otherColorProductData;
	}

	public String getPriceText()
	{
		return priceText;
	}

	/**
	 * Paired with setFreeAvailable, JavaBeans naming exposes this flag as the property
	 * "freeAvailable".
	 */
	public boolean isFreeAvailable()
	{
		return isFreeAvailable;
	}

	public void setFreeAvailable(boolean isFreeAvailable)
	{
		this.isFreeAvailable = isFreeAvailable;
	}
	
	public void setOtherColorProductData(OtherColorProductData otherColorProductData)
	{
		this.otherColorProductData = otherColorProductData;
	}

	public void setPriceText(String priceText)
	{
		this.priceText = priceText;
	}


}
