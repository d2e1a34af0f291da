package com.dorrotia.pojo;

/**
 * Groups a user's attribution data: three UtmData click snapshots and two referral records. Each
 * field is independent and null until set, and no setter here changes the others. Only this object
 * ties the first-click, current-click and first-order values together.
 */
public class UserPromoData {

	/**
	 *  It is information about the user's current click from where he has come.
	 */
	private UtmData currentClickData;
	/**
	 *  It is information about the user's first click from where he has come.
	 */
	private UtmData firstClickData;

	/**
	 *  It is information about the user's first order click from where he has come.
	 */
	private UtmData firstOrderData;

	/**
	 * It is the user's most recent referral data.
	 */
	private UserReferralData lastReferralData;

	/**
	 * It includes the referral code with which user has been acquired. 
	 */
	private UserReferralData acquiredReferralData;

	public UserReferralData getAcquiredReferralData() {
		return acquiredReferralData;
	}

	public UtmData getCurrentClickData() {
		return currentClickData;
	}

	public UtmData getFirstClickData() {
		return firstClickData;
	}

	public UtmData getFirstOrderData() {
		return firstOrderData;
	}

	public UserReferralData getLastReferralData() {
		return lastReferralData;
	}

	public void setAcquiredReferralData(UserReferralData acquiredReferralData) {
		this.acquiredReferralData = acquiredReferralData;
	}

	public void setCurrentClickData(UtmData currentClickData) {
		this.currentClickData = currentClickData;
	}

	public void setFirstClickData(UtmData firstClickData) {
		this.firstClickData = firstClickData;
	}

	public void setFirstOrderData(UtmData firstOrderData) {
		this.firstOrderData = firstOrderData;
	}

	public void setLastReferralData(UserReferralData lastReferralData) {
		this.lastReferralData = lastReferralData;
	}

}
