/*
 * Holds a JWT token, a UserData and SharingData, the same kinds of values as UserSessionData, plus
 * a cart count.
 */
package com.dorrotia.pojo;

public class UserSwitchData {

	private String jwtToken;
	private UserData userData;
	/**
	 * Boxed Integer, so null means no count was set; unboxing it to int then throws
	 * NullPointerException.
	 */
	private Integer cartCount;
	private SharingData sharingData;

	public Integer getCartCount() {
		return cartCount;
	}

	public String getJwtToken() {
		return jwtToken;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setCartCount(Integer cartCount) {
		this.cartCount = cartCount;
	}

	public void setJwtToken(String jwtToken) {
		this.jwtToken = jwtToken;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

}
