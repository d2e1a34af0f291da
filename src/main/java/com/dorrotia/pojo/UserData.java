/*
 * Holds one user's profile, device, session and onboarding state as plain mutable fields. Each
 * field has its own getter and setter with no validation, copying or cross-field logic. An
 * instance is nested inside UserSessionData, UserSwitchData and UserUpdateResponseData, so the
 * same kind of object appears in each of those wrappers. Only three fields start with non-default
 * values; every other reference field starts null and every primitive flag starts false until a
 * setter runs.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class UserData
{
	/**
	 * userId and wareHouseId are boxed Long values, so null means never set; unboxing either to
	 * long before its setter runs throws NullPointerException.
	 */
	private Long userId;
	private Long wareHouseId;
	private String tokenId;
	private String lastAccessTime;
	private String userTag;
	/**
	 * height and width are boxed Integer values that stay null until set, so unboxing them to int
	 * beforehand throws NullPointerException.
	 */
	private Integer height;
	private Integer width;
	private String name;
	private String mobileNumber;
	private String email;
	private String gender;
	private String userSessionId;
	private String androidId;
	private String deviceOs;
	private String telephoneOperator;
	private String appVersion;
	/**
	 * These primitive flags default to false, so a fresh object reads as not logged in and not
	 * verified, with no onboarding, quiz or city check required, until the setters say otherwise.
	 */
	private boolean isLoggedIn;
	private boolean isFirstTimeUser;
	private boolean playQuiz;
	private boolean takeNameAndGender;
	private boolean onboardingRequired;
	private boolean cityCheckRequired;
	private boolean isVerified;
	private boolean isPasswordSet;
	/**
	 * Starts as "ANDROID", so an object whose setter is never called still reports that medium;
	 * setInitiatorMedium(null) replaces it with null rather than restoring the default.
	 */
	private String initiatorMedium = "ANDROID";
	private String city;
	private InviteCodeRequest inviteCodeRequest;
	/**
	 * Starts true, unlike the other flags, so a new object reports the token id as changed until
	 * setTokenIdChanged(false) is called; setTokenId does not touch this flag.
	 */
	private boolean isTokenIdChanged = true;
	/**
	 * The setter stores the caller's map reference and the getter hands back that same reference,
	 * so edits made through either side show up in this object.
	 */
	private Map<String, String> userInfo;
	/**
	 * Starts as "3.0" and keeps that value only while setMerchandisingVersion has not been called.
	 */
	private String merchandisingVersion = "3.0";
	private CodeVerificationData codeVerificationData;
	private UserPromoData userPromoData;
	private String pincode;
	/**
	 * Primitive long, so it reads 0 rather than null until setSessionStartTimeInMillis runs.
	 */
	private long sessionStartTimeInMillis;
	private String profileIconUrl;
	private String passwordKey;
	
	
	public String getAndroidId() {
		return androidId;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public String getCity() {
		return city;
	}
	public boolean getCityCheckRequired() {
		return cityCheckRequired;
	}
	public CodeVerificationData getCodeVerificationData() {
		return codeVerificationData;
	}
	public String getDeviceOs() {
		return deviceOs;
	}
	public String getEmail() {
		return email;
	}
	public String getGender() {
		return gender;
	}
	public Integer getHeight() {
		return height;
	}
	public String getInitiatorMedium() {
		return initiatorMedium;
	}
	public InviteCodeRequest getInviteCodeRequest() {
		return inviteCodeRequest;
	}
	public boolean getIsFirstTimeUser() {
		return isFirstTimeUser;
	}
	public boolean getIsLoggedIn() {
		return isLoggedIn;
	}
	public boolean getIsPasswordSet() {
		return isPasswordSet;
	}
	public String getLastAccessTime() {
		return lastAccessTime;
	}
	public String getMerchandisingVersion() {
		return merchandisingVersion;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public String getName() {
		return name;
	}
	public boolean getOnboardingRequired() {
		return onboardingRequired;
	}
	public String getPasswordKey() {
		return passwordKey;
	}
	public String getPincode() {
		return pincode;
	}
	public boolean getPlayQuiz() {
		return playQuiz;
	}
	public String getProfileIconUrl() {
		return profileIconUrl;
	}
	public long getSessionStartTimeInMillis() {
		return sessionStartTimeInMillis;
	}
	public boolean getTakeNameAndGender() {
		return takeNameAndGender;
	}
	public String getTelephoneOperator() {
		return telephoneOperator;
	}
	public String getTokenId() {
		return tokenId;
	}
	public Long getUserId() {
		return userId;
	}
	public Map<String, String> getUserInfo() {
		return userInfo;
	}
	public UserPromoData getUserPromoData() {
		return userPromoData;
	}
	public String getUserSessionId() {
		return userSessionId;
	}
	public String getUserTag() {
		return userTag;
	}
	public Long getWareHouseId() {
		return wareHouseId;
	}
	public Integer getWidth() {
		return width;
	}
	/**
	 * Read with getisVerified but written with setVerified, so a search for one name does not find
	 * the other.
	 */
	public boolean getisVerified() {
		return isVerified;
	}
	/**
	 * Paired with setTokenIdChanged, which drops the Is kept in setIsLoggedIn and
	 * setIsFirstTimeUser.
	 */
	public boolean isTokenIdChanged() {
		return isTokenIdChanged;
	}
	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityCheckRequired(boolean cityCheckRequired) {
		this.cityCheckRequired = cityCheckRequired;
	}
	public void setCodeVerificationData(CodeVerificationData codeVerificationData) {
		this.codeVerificationData = codeVerificationData;
	}
	public void setDeviceOs(String deviceOs) {
		this.deviceOs = deviceOs;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public void setInitiatorMedium(String initiatorMedium) {
		this.initiatorMedium = initiatorMedium;
	}
	public void setInviteCodeRequest(InviteCodeRequest inviteCodeRequest) {
		this.inviteCodeRequest = inviteCodeRequest;
	}
	public void setIsFirstTimeUser(boolean isFirstTimeUser) {
		this.isFirstTimeUser = isFirstTimeUser;
	}
	public void setIsLoggedIn(boolean isLoggedIn) {
		this.isLoggedIn = isLoggedIn;
	}
	public void setIsPasswordSet(boolean isPasswordSet) {
		this.isPasswordSet = isPasswordSet;
	}
	public void setLastAccessTime(String lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}
	public void setMerchandisingVersion(String merchandisingVersion) {
		this.merchandisingVersion = merchandisingVersion;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOnboardingRequired(boolean onboardingRequired) {
		this.onboardingRequired = onboardingRequired;
	}
	public void setPasswordKey(String passwordKey) {
		this.passwordKey = passwordKey;
	}
	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
	public void setPlayQuiz(boolean playQuiz) {
		this.playQuiz = playQuiz;
	}
	public void setProfileIconUrl(String profileIconUrl) {
		this.profileIconUrl = profileIconUrl;
	}
	public void setSessionStartTimeInMillis(long sessionStartTimeInMillis) {
		this.sessionStartTimeInMillis = sessionStartTimeInMillis;
	}
	public void setTakeNameAndGender(boolean takeNameAndGender) {
		this.takeNameAndGender = takeNameAndGender;
	}
	public void setTelephoneOperator(String telephoneOperator) {
		this.telephoneOperator = telephoneOperator;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public void setTokenIdChanged(boolean tokenIdChanged) {
		isTokenIdChanged = tokenIdChanged;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public void setUserInfo(Map<String, String> userInfo) {
		this.userInfo = userInfo;
	}
	public void setUserPromoData(UserPromoData userPromoData) {
		this.userPromoData = userPromoData;
	}
	public void setUserSessionId(String userSessionId) {
		this.userSessionId = userSessionId;
	}
	public void setUserTag(String userTag) {
		this.userTag = userTag;
	}
	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}
	public void setWareHouseId(Long wareHouseId) {
		this.wareHouseId = wareHouseId;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	
}
