/*
 * Maps the app-launch JSON payload through Gson annotations: app and warehouse configuration, ad
 * image URLs, a user event id, a forced-update flag, a cart count, user data, an OTP-verification
 * switch, ABData and an abTestingFlag. Each field's serialized name equals its Java name, so
 * renaming a field keeps the JSON key unchanged.
 */
package com.dorrotia.pojo;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppLaunchData {
	@Expose
	@SerializedName("appConfiguration")
	private AppConfiguration appConfiguration;
	@Expose
	@SerializedName("wareHouseConfigurationData")
	private WareHouseConfigurationData wareHouseConfigurationData;
	@Expose
	@SerializedName("addImages")
	private List<String> addImages;
	@Expose
	@SerializedName("userEventId")
	private String userEventId;
	/**
	 * Boxed Boolean, so it stays null when the key is missing from the JSON; callers that unbox
	 * getIsForcedUpdate must check for null first.
	 */
	@Expose
	@SerializedName("isForcedUpdate")
	private Boolean isForcedUpdate;
	/**
	 * Boxed Integer, null when the payload omits cartCount, unlike the primitive booleans below,
	 * which fall back to false.
	 */
	@Expose
	@SerializedName("cartCount")
	private Integer cartCount;
	@Expose
	@SerializedName("userData")
	private UserData userData;
	/**
	 * Primitive boolean, so a missing key leaves it false and OTP verification reads as enabled.
	 */
	@Expose
	@SerializedName("otpVerificationDisabled")
	private boolean otpVerificationDisabled;
	@Expose
	@SerializedName("abData")
	private ABData abData;

	/**
	 * Explicitly starts false; a payload without abTestingFlag leaves it false, so abData is
	 * present without the flag being on.
	 */
	@Expose
	@SerializedName("abTestingFlag")
	private boolean abTestingFlag=false;
	public ABData getAbData() {
		return abData;
	}
	public List<String> getAddImages() {
		return addImages;
	}
	public AppConfiguration getAppConfiguration() {
		return appConfiguration;
	}
	public Integer getCartCount() {
		return cartCount;
	}
	public Boolean getIsForcedUpdate() {
		return isForcedUpdate;
	}
	public boolean getOtpVerificationDisabled() {
		return otpVerificationDisabled;
	}
	public UserData getUserData() {
		return userData;
	}
	public String getUserEventId() {
		return userEventId;
	}
	public WareHouseConfigurationData getWareHouseConfigurationData() {
		return wareHouseConfigurationData;
	}
	/**
	 * Uses the is prefix, while the other boolean getter here uses get; both only return the
	 * stored field.
	 */
	public boolean isAbTestingFlag() {
		return abTestingFlag;
	}
	public void setAbData(ABData abData) {
		this.abData = abData;
	}
	public void setAbTestingFlag(boolean abTestingFlag) {
		this.abTestingFlag = abTestingFlag;
	}
	public void setAddImages(List<String> addImages) {
		this.addImages = addImages;
	}
	public void setAppConfiguration(AppConfiguration appConfiguration) {
		this.appConfiguration = appConfiguration;
	}
	public void setCartCount(Integer cartCount) {
		this.cartCount = cartCount;
	}
	public void setIsForcedUpdate(Boolean isForcedUpdate) {
		this.isForcedUpdate = isForcedUpdate;
	}
	public void setOtpVerificationDisabled(boolean otpVerificationDisabled) {
		this.otpVerificationDisabled = otpVerificationDisabled;
	}
	public void setUserData(UserData userData) {
		this.userData = userData;
	}
	public void setUserEventId(String userEventId) {
		this.userEventId = userEventId;
	}
	public void setWareHouseConfigurationData(
			WareHouseConfigurationData wareHouseConfigurationData) {
		this.wareHouseConfigurationData = wareHouseConfigurationData;
	}





}
