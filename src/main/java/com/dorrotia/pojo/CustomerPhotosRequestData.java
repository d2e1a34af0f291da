/*
 * Asks for customer photos of one product starting at an offset; both fields are primitives that
 * default to 0.
 */
package com.dorrotia.pojo;

public class CustomerPhotosRequestData {
	private long productId;
	private int offset;

	public int getOffset() {
		return offset;
	}

	public long getProductId() {
		return productId;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

}
