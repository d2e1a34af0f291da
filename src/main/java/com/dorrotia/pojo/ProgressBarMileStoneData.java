/*
 * Groups a list of progress bar milestones with a header, an info text and a claim button text for
 * the whole bar.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProgressBarMileStoneData {
	/**
	 * Stored apart from each milestone's own claimButtonText, and the two are never synchronized.
	 */
	private String claimButtonText;
	private String header;

	private String infoText;
	/**
	 * The list keeps whatever order the setter received, since nothing here sorts milestones by
	 * value.
	 */
	private List<ProgressBarMileStone> progressBarMileStones;

	public String getClaimButtonText() {
		return claimButtonText;
	}

	public String getHeader() {
		return header;
	}

	public String getInfoText() {
		return infoText;
	}

	public List<ProgressBarMileStone> getProgressBarMileStones() {
		return progressBarMileStones;
	}

	public void setClaimButtonText(String claimButtonText) {
		this.claimButtonText = claimButtonText;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setProgressBarMileStones(List<ProgressBarMileStone> progressBarMileStones) {
		this.progressBarMileStones = progressBarMileStones;
	}
}
