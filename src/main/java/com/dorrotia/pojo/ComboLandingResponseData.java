/*
 * Carries the response to a combo landing: the merchandised search result, and two ContainerAppVO
 * parts, a main one and one for the page toolbar. It also holds the ids of shortlisted products,
 * cart checkout data, a total combo count and a cart flow type. Fields are set one by one, and
 * objects and the set are stored by reference.
 */
package com.dorrotia.pojo;

import java.util.Set;

public class ComboLandingResponseData {
	private MerchandisedProductSearchResult	merchandisedProductSearchResult;

	private ContainerAppVO					containerAppVO;

	/**
	 * As a Set, an id added twice is kept once; lookups need Long values, since contains(5) boxes
	 * the literal to Integer and returns false.
	 */
	private Set<Long>						shortlistedProductIdSet;

	private CartCheckoutResponseData			cartCheckoutResponseData;

	private ContainerAppVO					pageToolBarData;

	/**
	 * Reads 0 when unset, the same as a real count of zero.
	 */
	private int							totalComboCount;

	private String						cartFlowType;

	public CartCheckoutResponseData getCartCheckoutResponseData()
	{
		return cartCheckoutResponseData;
	}

	public String getCartFlowType()
	{
		return cartFlowType;
	}

	public ContainerAppVO getContainerAppVO()
	{
		return containerAppVO;
	}

	public MerchandisedProductSearchResult getMerchandisedProductSearchResult()
	{
		return merchandisedProductSearchResult;
	}

	public ContainerAppVO getPageToolBarData()
	{
		return pageToolBarData;
	}

	public Set<Long> getShortlistedProductIdSet()
	{
		return shortlistedProductIdSet;
	}

	public int getTotalComboCount()
	{
		return totalComboCount;
	}

	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData)
	{
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setCartFlowType(String cartFlowType)
	{
		this.cartFlowType = cartFlowType;
	}

	public void setContainerAppVO(ContainerAppVO containerAppVO)
	{
		this.containerAppVO = containerAppVO;
	}

	public void setMerchandisedProductSearchResult(MerchandisedProductSearchResult merchandisedProductSearchResult)
	{
		this.merchandisedProductSearchResult = merchandisedProductSearchResult;
	}

	public void setPageToolBarData(ContainerAppVO pageToolBarData)
	{
		this.pageToolBarData = pageToolBarData;
	}

	public void setShortlistedProductIdSet(Set<Long> shortlistedProductIdSet)
	{
		this.shortlistedProductIdSet = shortlistedProductIdSet;
	}

	public void setTotalComboCount(int totalComboCount)
	{
		this.totalComboCount = totalComboCount;
	}

}
