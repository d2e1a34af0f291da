/*
 * Describes an order's status for display: order identifiers, an address, several text lines, a
 * coin count, progress bar data and a map of request values. Each field is set and read on its own
 * with no checks, and object fields remain null until set.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ContainerOrderStatus {
	/**
	 * Group number and order number are separate strings; nothing here ties one to the other or
	 * checks that either is present.
	 */
	private String orderGroupNo;
	private String orderNo;
	private String orderType;
	private AddressData addressData;
	private String hyperLinkText;
	private String header;
	private String bigText;
	private String infoText;
	private String earnCoinText;
	/**
	 * Integer rather than int, so a missing count reads as null; code that unboxes it must handle
	 * that case first.
	 */
	private Integer coinCount;
	private OrderProgressBarData orderProgressBarData;
	private String deliveryOtpText;
	/**
	 * The map is stored and returned as the same reference, so a caller's later changes to it show
	 * up here too.
	 */
	private Map<String, String> requestData;
	/**
	 * Same name and type as ContainerAppVO.landingType, but the two are separate fields and
	 * setting one never affects the other.
	 */
	private String landingType;

	public AddressData getAddressData() {
		return addressData;
	}

	public String getBigText() {
		return bigText;
	}

	public Integer getCoinCount() {
		return coinCount;
	}

	public String getDeliveryOtpText() {
		return deliveryOtpText;
	}

	public String getEarnCoinText() {
		return earnCoinText;
	}

	public String getHeader() {
		return header;
	}

	public String getHyperLinkText() {
		return hyperLinkText;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getLandingType() {
		return landingType;
	}

	public String getOrderGroupNo() {
		return orderGroupNo;
	}
	
	public String getOrderNo() {
		return orderNo;
	}

	public OrderProgressBarData getOrderProgressBarData() {
		return orderProgressBarData;
	}

	public String getOrderType() {
		return orderType;
	}

	public Map<String, String> getRequestData() {
		return requestData;
	}

	public void setAddressData(AddressData addressData) {
		this.addressData = addressData;
	}

	public void setBigText(String bigText) {
		this.bigText = bigText;
	}

	public void setCoinCount(Integer coinCount) {
		this.coinCount = coinCount;
	}

	public void setDeliveryOtpText(String deliveryOtpText) {
		this.deliveryOtpText = deliveryOtpText;
	}

	public void setEarnCoinText(String earnCoinText) {
		this.earnCoinText = earnCoinText;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setHyperLinkText(String hyperLinkText) {
		this.hyperLinkText = hyperLinkText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setLandingType(String landingType) {
		this.landingType = landingType;
	}

	public void setOrderGroupNo(String orderGroupNo) {
		this.orderGroupNo = orderGroupNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setOrderProgressBarData(OrderProgressBarData orderProgressBarData) {
		this.orderProgressBarData = orderProgressBarData;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setRequestData(Map<String, String> requestData) {
		this.requestData = requestData;
	}
}
