/*
 * Pairs a sale event's id with the text shown for it; the Long id stays null until set.
 */
package com.dorrotia.pojo;

public class SaleEventData {
	private String displayText;
	private Long saleEventId;

	public String getDisplayText() {
		return displayText;
	}

	public Long getSaleEventId() {
		return saleEventId;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public void setSaleEventId(Long saleEventId) {
		this.saleEventId = saleEventId;
	}

}
