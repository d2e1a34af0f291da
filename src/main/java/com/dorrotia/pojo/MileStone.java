/*
 * Represents one milestone point: a text label, Integer milestone and progress values, and three
 * booleans marking boundary, current-value and green-text states.
 */
package com.dorrotia.pojo;

public class MileStone {

	private boolean isBoundaryCondition;
	private boolean isCurrentValue;
	private boolean isGreenColorTextApplicable;
	private String mileStoneText;
	/**
	 * Both Integer fields are boxed and start as null, so reading either into an int without a
	 * null check throws.
	 */
	private Integer mileStoneValue;
	private Integer progressvalue;

	public String getMileStoneText() {
		return mileStoneText;
	}

	public Integer getMileStoneValue() {
		return mileStoneValue;
	}

	public Integer getProgressvalue() {
		return progressvalue;
	}

	public boolean isBoundaryCondition() {
		return isBoundaryCondition;
	}

	public boolean isCurrentValue() {
		return isCurrentValue;
	}

	public boolean isGreenColorTextApplicable() {
		return isGreenColorTextApplicable;
	}

	/**
	 * The setters for the three booleans drop the is prefix of the field names and pair with
	 * isBoundaryCondition, isCurrentValue and isGreenColorTextApplicable as getters.
	 */
	public void setBoundaryCondition(boolean isBoundaryCondition) {
		this.isBoundaryCondition = isBoundaryCondition;
	}

	public void setCurrentValue(boolean isCurrentValue) {
		this.isCurrentValue = isCurrentValue;
	}

	public void setGreenColorTextApplicable(boolean isGreenColorTextApplicable) {
		this.isGreenColorTextApplicable = isGreenColorTextApplicable;
	}

	public void setMileStoneText(String mileStoneText) {
		this.mileStoneText = mileStoneText;
	}

	public void setMileStoneValue(Integer mileStoneValue) {
		this.mileStoneValue = mileStoneValue;
	}

	public void setProgressvalue(Integer progressvalue) {
		this.progressvalue = progressvalue;
	}

}
