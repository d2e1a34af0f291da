/*
 * Carries a product id and a request-flow string as the inputs of a share-catalog browse. Both are
 * reference types, so either may be null when absent.
 */
package com.dorrotia.pojo;

public class ProductShareCatalogBrowseRequest {
	private Long productId;
	private String requestFlow;

	public Long getProductId() {
		return productId;
	}

	public String getRequestFlow() {
		return requestFlow;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setRequestFlow(String requestFlow) {
		this.requestFlow = requestFlow;
	}
}
