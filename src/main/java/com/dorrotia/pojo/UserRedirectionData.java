/*
 * Holds an int code named fragmentName, two combo flags, a mobile number, a product id, an untyped
 * data object, and optional cart checkout, app launch landing and notification push objects. Every
 * field is set and read directly with no checks, so any mix of these may be populated or null.
 */
package com.dorrotia.pojo;

public class UserRedirectionData {
	/**
	 * Stored as an int rather than a string, so it reads 0 until setFragmentName runs.
	 */
	private int fragmentName;
	private boolean isComboFlow;
	private boolean isComboProductFlow;
	private String mobileNumber;
	private String productId;
	/**
	 * Typed as Object, so callers must cast what getData returns to the type they stored; a wrong
	 * cast fails with ClassCastException.
	 */
	private Object data;
	private CartCheckoutResponseData cartCheckoutResponseData;
	private AppLaunchLandingData appLaunchLandingData;
	private NotificationPushData notificationPushData;

	public AppLaunchLandingData getAppLaunchLandingData() {
		return appLaunchLandingData;
	}

	public CartCheckoutResponseData getCartCheckoutResponseData() {
		return cartCheckoutResponseData;
	}

	public Object getData() {
		return data;
	}

	public int getFragmentName() {
		return fragmentName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public NotificationPushData getNotificationPushData() {
		return notificationPushData;
	}

	public String getProductId() {
		return productId;
	}

	public boolean isComboFlow() {
		return isComboFlow;
	}

	public boolean isComboProductFlow() {
		return isComboProductFlow;
	}

	public void setAppLaunchLandingData(AppLaunchLandingData appLaunchLandingData) {
		this.appLaunchLandingData = appLaunchLandingData;
	}

	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setComboFlow(boolean isComboFlow) {
		this.isComboFlow = isComboFlow;
	}

	public void setComboProductFlow(boolean isComboProductFlow) {
		this.isComboProductFlow = isComboProductFlow;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setFragmentName(int fragmentName) {
		this.fragmentName = fragmentName;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setNotificationPushData(NotificationPushData notificationPushData) {
		this.notificationPushData = notificationPushData;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

}
