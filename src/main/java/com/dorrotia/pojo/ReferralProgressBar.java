/*
 * Describes a referral progress bar by three ReferralMilestone points: current, minimum and
 * maximum.
 */
package com.dorrotia.pojo;

public class ReferralProgressBar {
	/**
	 * The three points are set independently. Nothing here relates current to min or max, and all
	 * three may even be the same object.
	 */
	private ReferralMilestone currentValue;
	private ReferralMilestone minValue;
	private ReferralMilestone maxValue;

	public ReferralMilestone getCurrentValue() {
		return currentValue;
	}

	public ReferralMilestone getMaxValue() {
		return maxValue;
	}

	public ReferralMilestone getMinValue() {
		return minValue;
	}

	public void setCurrentValue(ReferralMilestone currentValue) {
		this.currentValue = currentValue;
	}

	public void setMaxValue(ReferralMilestone maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(ReferralMilestone minValue) {
		this.minValue = minValue;
	}

}
