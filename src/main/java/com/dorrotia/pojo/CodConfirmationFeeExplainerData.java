/*
 * Groups the content for a fee explainer: a header and detail text, trust-marker and explainer
 * images each with a URL and a header, one further image URL without a header, and a nested
 * MarketplaceTrustData. Each field is set on its own through a setter and starts null. toString
 * renders all eight fields in one line.
 */
package com.dorrotia.pojo;

public class CodConfirmationFeeExplainerData
{
	private String				detailText;

	private String				explainerImageHeader;

	private String				explainerImageUrl;

	private String				header;

	private String				madeInIndiaImageUrl;

	/**
	 * Held by reference; toString embeds this object's own toString, or the text "null" when it is
	 * unset.
	 */
	private MarketplaceTrustData	marketplaceTrustData;

	private String				trustMarkerImageHeader;

	private String				trustMarkerImageUrl;

	public String getDetailText()
	{
		return detailText;
	}

	public String getExplainerImageHeader()
	{
		return explainerImageHeader;
	}

	public String getExplainerImageUrl()
	{
		return explainerImageUrl;
	}

	public String getHeader()
	{
		return header;
	}

	public String getMadeInIndiaImageUrl()
	{
		return madeInIndiaImageUrl;
	}

	public MarketplaceTrustData getMarketplaceTrustData()
	{
		return marketplaceTrustData;
	}

	public String getTrustMarkerImageHeader()
	{
		return trustMarkerImageHeader;
	}

	public String getTrustMarkerImageUrl()
	{
		return trustMarkerImageUrl;
	}

	public void setDetailText(String detailText)
	{
		this.detailText = detailText;
	}

	public void setExplainerImageHeader(String explainerImageHeader)
	{
		this.explainerImageHeader = explainerImageHeader;
	}

	public void setExplainerImageUrl(String explainerImageUrl)
	{
		this.explainerImageUrl = explainerImageUrl;
	}

	public void setHeader(String header)
	{
		this.header = header;
	}

	public void setMadeInIndiaImageUrl(String madeInIndiaImageUrl)
	{
		this.madeInIndiaImageUrl = madeInIndiaImageUrl;
	}

	public void setMarketplaceTrustData(MarketplaceTrustData marketplaceTrustData)
	{
		this.marketplaceTrustData = marketplaceTrustData;
	}

	public void setTrustMarkerImageHeader(String trustMarkerImageHeader)
	{
		this.trustMarkerImageHeader = trustMarkerImageHeader;
	}

	public void setTrustMarkerImageUrl(String trustMarkerImageUrl)
	{
		this.trustMarkerImageUrl = trustMarkerImageUrl;
	}

	/**
	 * Lists the fields in a fixed order that differs from declaration order and prints unset ones
	 * as "null"; for example, with only header set to "Fee" the result starts
	 * "CodConfirmationFeeExplainerData [header=Fee, detailText=null, trustMarkerImageUrl=null".
	 */
	@Override
	public String toString()
	{
		return "CodConfirmationFeeExplainerData [header=" + header + ", detailText=" + detailText
				+ ", trustMarkerImageUrl=" + trustMarkerImageUrl + ", trustMarkerImageHeader=" + trustMarkerImageHeader
				+ ", explainerImageUrl=" + explainerImageUrl + ", explainerImageHeader=" + explainerImageHeader
				+ ", madeInIndiaImageUrl=" + madeInIndiaImageUrl + ", marketplaceTrustData=" + marketplaceTrustData
				+ "]";
	}

}
