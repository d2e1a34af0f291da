/*
 * Pairs a deal code with a coin count, using the same field names and types as DealCodeData.
 */
package com.dorrotia.pojo;

public class DealCoinData {
	private String dealCode;
	private int cointCount;

	public int getCointCount() {
		return cointCount;
	}
	
	public String getDealCode() {
		return dealCode;
	}
	
	public void setCointCount(int cointCount) {
		this.cointCount = cointCount;
	}
	public void setDealCode(String dealCode) {
		this.dealCode = dealCode;
	}
}
