/*
 * Describes one milestone on a progress bar: its labels and icon, its numeric progress and maximum
 * values, a claim button text with its dynamic request data, and flags for achieved, boundary,
 * current and tick-mark display. The class stores each value as given. Nothing derives
 * progressBarPercent from progressvalue and maxValue, or keeps the flags consistent with each
 * other, so the code that fills it must set every related field itself.
 */
package com.dorrotia.pojo;

public class ProgressBarMileStone {
	private String claimButtonText;
	private DynamicRequestData dynamicRequestData;

	private String iconURL;
	/**
	 * The four flags are primitive and start false, while the Integer fields start null.
	 */
	private boolean isAchieved;
	private boolean isBoundaryCondition;
	private boolean isCurrentValue;
	private String lowerText;
	private Integer maxValue;
	private String mileStoneText;
	/**
	 * The milestone value is a String, while progressvalue and maxValue are Integer, so comparing
	 * them needs a conversion by the caller.
	 */
	private String mileStoneValue;
	/**
	 * Kept separately from progressvalue and maxValue. For example, a progress of 30 against a
	 * maximum of 120 reads as 25 here only if the filler computes and stores that value.
	 */
	private Integer progressBarPercent;
	private Integer progressvalue;

	private boolean showTickMark;
	private String upperText;

	public String getClaimButtonText() {
		return claimButtonText;
	}

	public DynamicRequestData getDynamicRequestData() {
		return dynamicRequestData;
	}

	public String getIconURL() {
		return iconURL;
	}

	/**
	 * Accessors for the is-prefixed fields put get in front, giving bean properties named
	 * isAchieved, isBoundaryCondition and isCurrentValue.
	 */
	public boolean getIsAchieved() {
		return isAchieved;
	}

	public boolean getIsBoundaryCondition() {
		return isBoundaryCondition;
	}

	public boolean getIsCurrentValue() {
		return isCurrentValue;
	}

	public String getLowerText() {
		return lowerText;
	}

	public Integer getMaxValue() {
		return maxValue;
	}

	public String getMileStoneText() {
		return mileStoneText;
	}

	public String getMileStoneValue() {
		return mileStoneValue;
	}

	public Integer getProgressBarPercent() {
		return progressBarPercent;
	}

	/**
	 * The lowercase v is kept in the accessor name, so the bean property is progressvalue, not
	 * progressValue.
	 */
	public Integer getProgressvalue() {
		return progressvalue;
	}

	public boolean getShowTickMark() {
		return showTickMark;
	}

	public String getUpperText() {
		return upperText;
	}

	public void setClaimButtonText(String claimButtonText) {
		this.claimButtonText = claimButtonText;
	}

	public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
		this.dynamicRequestData = dynamicRequestData;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setIsAchieved(boolean isAchieved) {
		this.isAchieved = isAchieved;
	}

	public void setIsBoundaryCondition(boolean isBoundaryCondition) {
		this.isBoundaryCondition = isBoundaryCondition;
	}

	public void setIsCurrentValue(boolean isCurrentValue) {
		this.isCurrentValue = isCurrentValue;
	}

	public void setLowerText(String lowerText) {
		this.lowerText = lowerText;
	}

	public void setMaxValue(Integer maxValue) {
		this.maxValue = maxValue;
	}

	public void setMileStoneText(String mileStoneText) {
		this.mileStoneText = mileStoneText;
	}

	public void setMileStoneValue(String mileStoneValue) {
		this.mileStoneValue = mileStoneValue;
	}

	public void setProgressBarPercent(Integer progressBarPercent) {
		this.progressBarPercent = progressBarPercent;
	}

	public void setProgressvalue(Integer progressvalue) {
		this.progressvalue = progressvalue;
	}

	public void setShowTickMark(boolean showTickMark) {
		this.showTickMark = showTickMark;
	}

	public void setUpperText(String upperText) {
		this.upperText = upperText;
	}
}
