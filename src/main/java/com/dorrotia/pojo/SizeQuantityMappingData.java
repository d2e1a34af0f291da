/*
 * Maps a size string to its minimum, maximum and default quantities.
 */
package com.dorrotia.pojo;

public class SizeQuantityMappingData {
	private String size;
	/**
	 * The three quantities are independent ints that default to 0, and no setter compares them
	 * with one another.
	 */
	private int minQty;
	private int maxQty;
	private int defaultQty;

	public int getDefaultQty() {
		return defaultQty;
	}

	public int getMaxQty() {
		return maxQty;
	}

	public int getMinQty() {
		return minQty;
	}

	public String getSize() {
		return size;
	}

	public void setDefaultQty(int defaultQty) {
		this.defaultQty = defaultQty;
	}

	public void setMaxQty(int maxQty) {
		this.maxQty = maxQty;
	}

	public void setMinQty(int minQty) {
		this.minQty = minQty;
	}

	public void setSize(String size) {
		this.size = size;
	}

}
