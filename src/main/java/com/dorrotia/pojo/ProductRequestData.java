/*
 * Carries the inputs of a product detail request: a product id, a deal key, a flow type string,
 * three flow flags, nested dynamic data and a string map of notification values. The three flags
 * are primitive booleans, so an unset flag reads false, while productId is a boxed Long that stays
 * null until set. It stores references as given and validates nothing.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ProductRequestData {

	private String dealKey;
	private DynamicRequestData dynamicRequestData;
	private boolean isComboRequest;
	private boolean isFreeProductFlow;
	private boolean isSuperUserFlow;
	private Map<String, String> notificationData;
	private String productDetailFlowType;
	private Long productId;

	public String getDealKey() {
		return dealKey;
	}

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	/**
	 * The getIs and setIs naming makes bean introspection report properties named isComboRequest,
	 * isFreeProductFlow and isSuperUserFlow.
	 */
	public boolean getIsComboRequest() {
		return isComboRequest;
	}

	public boolean getIsFreeProductFlow() {
		return isFreeProductFlow;
	}

	public boolean getIsSuperUserFlow() {
		return isSuperUserFlow;
	}

	public Map<String, String> getNotificationData() {
		return notificationData;
	}

	public String getProductDetailFlowType() {
		return productDetailFlowType;
	}

	public Long getProductId() {
		return productId;
	}

	public void setDealKey(String dealKey) {
		this.dealKey = dealKey;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setIsComboRequest(boolean isComboRequest) {
		this.isComboRequest = isComboRequest;
	}

	public void setIsFreeProductFlow(boolean isFreeProductFlow) {
		this.isFreeProductFlow = isFreeProductFlow;
	}

	public void setIsSuperUserFlow(boolean isSuperUserFlow) {
		this.isSuperUserFlow = isSuperUserFlow;
	}

	public void setNotificationData(Map<String, String> notificationData) {
		this.notificationData = notificationData;
	}

	public void setProductDetailFlowType(String productDetailFlowType) {
		this.productDetailFlowType = productDetailFlowType;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}
}
