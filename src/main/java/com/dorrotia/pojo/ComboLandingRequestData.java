/*
 * Request data for a combo landing: an order number, a merchandised product browse request and a
 * landing type string, all null until set, with no checks or defaults.
 */
package com.dorrotia.pojo;

public class ComboLandingRequestData {
	private String					orderNo;

	private MerchandisedProductBrowseRequest	merchandisedProductBrowseRequest;

	/**
	 * A free-form String; the class does not restrict it to any set of values.
	 */
	private String					comboLandingType;

	public String getComboLandingType()
	{
		return comboLandingType;
	}

	public MerchandisedProductBrowseRequest getMerchandisedProductBrowseRequest()
	{
		return merchandisedProductBrowseRequest;
	}

	public String getOrderNo()
	{
		return orderNo;
	}

	public void setComboLandingType(String comboLandingType)
	{
		this.comboLandingType = comboLandingType;
	}

	public void setMerchandisedProductBrowseRequest(MerchandisedProductBrowseRequest merchandisedProductBrowseRequest)
	{
		this.merchandisedProductBrowseRequest = merchandisedProductBrowseRequest;
	}

	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}

}
