/*
 * Asks for reviews of one product, of a given type, starting at an offset.
 */
package com.dorrotia.pojo;

public class ReviewRequest {
	/**
	 * Primitive, so it is 0 unless set, while productId stays null.
	 */
	private int offset;
	private Long productId;
	private String reviewType;

	public int getOffset() {
		return offset;
	}

	public Long getProductId() {
		return productId;
	}

	public String getReviewType() {
		return reviewType;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setReviewType(String reviewType) {
		this.reviewType = reviewType;
	}

}
