/*
 * Holds a transaction tab type string and an int offset.
 */
package com.dorrotia.pojo;

public class WalletLoadmoreRequestData {
	private String transactionTabType;
	/**
	 * Primitive int, so an offset that was never set reads 0.
	 */
	private int offset;
	
	public int getOffset() {
		return offset;
	}

	public String getTransactionTabType() {
		return transactionTabType;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setTransactionTabType(String transactionTabType) {
		this.transactionTabType = transactionTabType;
	}
	
}
