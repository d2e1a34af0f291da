/*
 * Bundles a JWT token string, the UserData for the session, a cart display flag and three further
 * holder objects, each stored and returned by reference. The UserSwitchData field carries its own
 * jwtToken, userData and sharingData. The same kinds of values can therefore appear at two levels
 * of one object, and this class does not keep them in step.
 */
package com.dorrotia.pojo;

public class UserSessionData {

	private String jwtToken;
	private UserData userData;
	private boolean shouldSkipCartDisplay;
	private UserSwitchData userSwitchData;
	private SharingData sharingData;
	private InviteSuccessPopupData inviteSuccessPopupData;

	public InviteSuccessPopupData getInviteSuccessPopupData() {
		return inviteSuccessPopupData;
	}

	public String getJwtToken() {
		return jwtToken;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public boolean getShouldSkipCartDisplay() {
		return shouldSkipCartDisplay;
	}

	public UserData getUserData() {
		return userData;
	}

	public UserSwitchData getUserSwitchData() {
		return userSwitchData;
	}

	public void setInviteSuccessPopupData(InviteSuccessPopupData inviteSuccessPopupData) {
		this.inviteSuccessPopupData = inviteSuccessPopupData;
	}

	public void setJwtToken(String jwtToken) {
		this.jwtToken = jwtToken;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setShouldSkipCartDisplay(boolean shouldSkipCartDisplay) {
		this.shouldSkipCartDisplay = shouldSkipCartDisplay;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public void setUserSwitchData(UserSwitchData userSwitchData) {
		this.userSwitchData = userSwitchData;
	}

}
