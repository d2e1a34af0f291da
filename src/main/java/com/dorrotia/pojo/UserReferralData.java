package com.dorrotia.pojo;

/**
 * One referral record. All four fields are plain strings with no format checks. createdTime stays
 * as text and is never parsed into a date here.
 */
public class UserReferralData {

	/**
	 * It is referral code related to which this referral code information is getting returned.
	 */
	private String code;
	/**
	 * It tell from where user has entered this code.
	 */
	private String codeEnteringType;

	private String userCode;

	private String createdTime;

	public String getCode() {
		return code;
	}

	public String getCodeEnteringType() {
		return codeEnteringType;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeEnteringType(String codeEnteringType) {
		this.codeEnteringType = codeEnteringType;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

}
