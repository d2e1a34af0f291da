/*
 * Holds the explainer shown for communities: a header, an info text and a list of ExplainerButton
 * entries. The toString output joins all three.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CommunityExplainerInfo {

	private List<ExplainerButton> explainerButtons;
	private String explainerHeader;
	private String explainerInfoText;

	/**
	 * Returns the stored list reference, or null if unset.
	 */
	public List<ExplainerButton> getExplainerButtons() {
		return explainerButtons;
	}

	public String getExplainerHeader() {
		return explainerHeader;
	}

	public String getExplainerInfoText() {
		return explainerInfoText;
	}

	public void setExplainerButtons(List<ExplainerButton> explainerButtons) {
		this.explainerButtons = explainerButtons;
	}

	public void setExplainerHeader(String explainerHeader) {
		this.explainerHeader = explainerHeader;
	}

	public void setExplainerInfoText(String explainerInfoText) {
		this.explainerInfoText = explainerInfoText;
	}

	@Override
	public String toString() {
		return "CommunityExplainerInfo [explainerButtons=" + explainerButtons
				+ ", explainerHeader=" + explainerHeader
				+ ", explainerInfoText=" + explainerInfoText + "]";
	}
}
