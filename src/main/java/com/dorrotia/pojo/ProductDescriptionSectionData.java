/*
 * Describes one section of a description card: a header, a free-form type string and an ordered
 * list of content items, all stored as given with no check that the type matches the content.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductDescriptionSectionData {

	private String header;
	private List<ProductSectionContentData> productSectionContentDataList;
	private String type;

	public String getHeader() {
		return header;
	}

	public List<ProductSectionContentData> getProductSectionContentDataList() {
		return productSectionContentDataList;
	}

	public String getType() {
		return type;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setProductSectionContentDataList(List<ProductSectionContentData> productSectionContentDataList) {
		this.productSectionContentDataList = productSectionContentDataList;
	}

	public void setType(String type) {
		this.type = type;
	}
}
