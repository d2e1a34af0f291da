/*
 * Returns one page of customer photo strings together with the offset to use next.
 */
package com.dorrotia.pojo;

import java.util.List;

public class CustomerPhotosData {
	private List<String> customerPhotos;
	/**
	 * Primitive int, so it reads 0 when never set; its type matches
	 * CustomerPhotosRequestData.offset, so the value can be passed across without conversion.
	 */
	private int nextOffset;

	public List<String> getCustomerPhotos() {
		return customerPhotos;
	}

	public int getNextOffset() {
		return nextOffset;
	}

	public void setCustomerPhotos(List<String> customerPhotos) {
		this.customerPhotos = customerPhotos;
	}

	public void setNextOffset(int nextOffset) {
		this.nextOffset = nextOffset;
	}

}
