/*
 * Collects what a combo listing works with: sort and filter settings, a list of product basic
 * data, a list of combo tabs, cart checkout response data, and two positions, one for the combo
 * and one for a product. All object fields start null, and the lists are stored as given, not
 * copied.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ComboData {
	private SortData				sortData;

	/**
	 * A boxed Integer, so it can be null when unset, while comboIndex below is an int that reads 0
	 * when unset; a 0 there cannot be told apart from a value that was never set.
	 */
	private Integer					productIndex;

	private int						comboIndex;

	private List<ProductBasicData>	productBasicDataList;

	private CartCheckoutResponseData	cartCheckoutResponseData;

	private FilterData				filterData;

	private List<ComboTabData>		comboTabDataList;

	public CartCheckoutResponseData getCartCheckoutResponseData()
	{
		return cartCheckoutResponseData;
	}

	public int getComboIndex()
	{
		return comboIndex;
	}

	public List<ComboTabData> getComboTabDataList()
	{
		return comboTabDataList;
	}

	public FilterData getFilterData()
	{
		return filterData;
	}

	public List<ProductBasicData> getProductBasicDataList()
	{
		return productBasicDataList;
	}

	public Integer getProductIndex()
	{
		return productIndex;
	}

	public SortData getSortData()
	{
		return sortData;
	}

	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData)
	{
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setComboIndex(int comboIndex)
	{
		this.comboIndex = comboIndex;
	}

	public void setComboTabDataList(List<ComboTabData> comboTabDataList)
	{
		this.comboTabDataList = comboTabDataList;
	}

	public void setFilterData(FilterData filterData)
	{
		this.filterData = filterData;
	}

	public void setProductBasicDataList(List<ProductBasicData> productBasicDataList)
	{
		this.productBasicDataList = productBasicDataList;
	}

	public void setProductIndex(Integer productIndex)
	{
		this.productIndex = productIndex;
	}

	public void setSortData(SortData sortData)
	{
		this.sortData = sortData;
	}



}
