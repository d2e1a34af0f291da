package com.dorrotia.pojo;

import java.util.List;

/**
 * Carries the data for a progress-bar popup: a current value, an info text, a list of MileStone
 * entries and sharing data. The fields are plain stored references, and currentValue is an
 * Integer, so it can be null when absent.
 */
public class BarPopupData {

	private Integer currentValue;
	private String infoText;
	private List<MileStone> milestoneDataList;
	private SharingData sharingData;

	public Integer getCurrentValue() {
		return currentValue;
	}

	public String getInfoText() {
		return infoText;
	}

	/**
	 * Returns the stored list itself; it is null until a setter supplies one.
	 */
	public List<MileStone> getMilestoneDataList() {
		return milestoneDataList;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public void setCurrentValue(Integer currentValue) {
		this.currentValue = currentValue;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setMilestoneDataList(List<MileStone> milestoneDataList) {
		this.milestoneDataList = milestoneDataList;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}

}
