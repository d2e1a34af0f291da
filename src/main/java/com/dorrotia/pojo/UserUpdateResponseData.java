/*
 * Pairs a UserData with the same two referral code strings that UserUpdateRequestData carries,
 * each stored and read as a plain field.
 */
package com.dorrotia.pojo;

public class UserUpdateResponseData {
	
	private UserData userData;
	private String referralCode;
	private String referralCodeFromURLPath;
	
	public String getReferralCode() {
		return referralCode;
	}
	
	public String getReferralCodeFromURLPath() {
		return referralCodeFromURLPath;
	}
	
	public UserData getUserData() {
		return userData;
	}
	
	public void setReferralCode(String referralCode) {
		this.referralCode = referralCode;
	}
	
	public void setReferralCodeFromURLPath(String referralCodeFromURLPath) {
		this.referralCodeFromURLPath = referralCodeFromURLPath;
	}
	
	public void setUserData(UserData userData) {
		this.userData = userData;
	}

}
