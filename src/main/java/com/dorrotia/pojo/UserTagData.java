/*
 * Holds three int order figures and a visitor type string, all plain fields.
 */
package com.dorrotia.pojo;

public class UserTagData {
	/**
	 * The int fields default to 0, so an unset object cannot be told apart from one whose values
	 * really are zero.
	 */
	private int firstOrderSince;
	private int lastOrderSince;
	private int totalOrders;
	private String visitorType;
	
	public int getFirstOrderSince() {
		return firstOrderSince;
	}
	public int getLastOrderSince() {
		return lastOrderSince;
	}
	public int getTotalOrders() {
		return totalOrders;
	}
	public String getVisitorType() {
		return visitorType;
	}
	public void setFirstOrderSince(int firstOrderSince) {
		this.firstOrderSince = firstOrderSince;
	}
	public void setLastOrderSince(int lastOrderSince) {
		this.lastOrderSince = lastOrderSince;
	}
	public void setTotalOrders(int totalOrders) {
		this.totalOrders = totalOrders;
	}
	public void setVisitorType(String visitorType) {
		this.visitorType = visitorType;
	}

}
