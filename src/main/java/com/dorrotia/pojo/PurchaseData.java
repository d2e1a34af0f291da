/*
 * Records one purchased item: its title, icon, size, quantity and two prices.
 */
package com.dorrotia.pojo;

public class PurchaseData {
	/**
	 * The prices and the quantity are primitive ints, so they default to 0 rather than null and
	 * cannot mark a missing value. No code here ties purchasePrice to actualPrice or multiplies
	 * either one by quantity.
	 */
	private int actualPrice;
	private String icon;
	private int purchasePrice;
	private int quantity;
	private String size;
	private String title;

	public int getActualPrice() {
		return actualPrice;
	}

	public String getIcon() {
		return icon;
	}

	public int getPurchasePrice() {
		return purchasePrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSize() {
		return size;
	}

	public String getTitle() {
		return title;
	}

	public void setActualPrice(int actualPrice) {
		this.actualPrice = actualPrice;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setPurchasePrice(int purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
