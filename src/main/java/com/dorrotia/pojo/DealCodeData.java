/*
 * Carries the outcome of applying a deal code: the code, two messages, an expiry time, two display
 * flags and a coin count with its message. Values are set one at a time and read back unchanged,
 * with no derived state.
 */
package com.dorrotia.pojo;

public class DealCodeData {
	private String dealCode;
	private String dealAppliedMessage1;
	private String dealAppliedMessage2;
	private String dealExpiryTime;
	private boolean shouldDisplayDealCodeEnteringLayout;
	/**
	 * Defaults to false, so an object whose setter is never called reports that applying the code
	 * did not fail.
	 */
	private boolean isApplyDealCodeFailed;
	/**
	 * Primitive int defaulting to 0; the accessors keep the same spelling (getCointCount,
	 * setCointCount).
	 */
	private int cointCount;
	private String coinMessage;

	public String getCoinMessage() {
		return coinMessage;
	}

	public int getCointCount() {
		return cointCount;
	}

	public String getDealAppliedMessage1() {
		return dealAppliedMessage1;
	}

	public String getDealAppliedMessage2() {
		return dealAppliedMessage2;
	}

	public String getDealCode() {
		return dealCode;
	}

	public String getDealExpiryTime() {
		return dealExpiryTime;
	}

	/**
	 * The "get" prefix on a boolean makes bean introspection name this property
	 * "isApplyDealCodeFailed".
	 */
	public boolean getIsApplyDealCodeFailed() {
		return isApplyDealCodeFailed;
	}

	public boolean getShouldDisplayDealCodeEnteringLayout() {
		return shouldDisplayDealCodeEnteringLayout;
	}

	public void setCoinMessage(String coinMessage) {
		this.coinMessage = coinMessage;
	}

	public void setCointCount(int cointCount) {
		this.cointCount = cointCount;
	}

	public void setDealAppliedMessage1(String dealAppliedMessage1) {
		this.dealAppliedMessage1 = dealAppliedMessage1;
	}

	public void setDealAppliedMessage2(String dealAppliedMessage2) {
		this.dealAppliedMessage2 = dealAppliedMessage2;
	}

	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}

	public void setDealExpiryTime(String dealExpiryTime) {
		this.dealExpiryTime = dealExpiryTime;
	}

	public void setIsApplyDealCodeFailed(boolean isApplyDealCodeFailed) {
		this.isApplyDealCodeFailed = isApplyDealCodeFailed;
	}

	public void setShouldDisplayDealCodeEnteringLayout(boolean shouldDisplayDealCodeEnteringLayout) {
		this.shouldDisplayDealCodeEnteringLayout = shouldDisplayDealCodeEnteringLayout;
	}
}
