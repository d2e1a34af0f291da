/*
 * Groups a description card's header, detail text, an optional prepaid discount block and a list
 * of section entries; it only stores and returns these values, with no checks, so any of them may
 * be null.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductDescriptionCardData {

	private String detailText;
	private String header;
	private PrepaidDiscountData prepaidDiscountData;
	/**
	 * Held by reference, not copied, and kept in whatever order the caller built it in.
	 */
	private List<ProductDescriptionSectionData> productDescriptionSectionDataList;

	public String getDetailText() {
		return detailText;
	}

	public String getHeader() {
		return header;
	}

	public PrepaidDiscountData getPrepaidDiscountData() {
		return prepaidDiscountData;
	}

	public List<ProductDescriptionSectionData> getProductDescriptionSectionDataList() {
		return productDescriptionSectionDataList;
	}

	public void setDetailText(String detailText) {
		this.detailText = detailText;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setPrepaidDiscountData(PrepaidDiscountData prepaidDiscountData) {
		this.prepaidDiscountData = prepaidDiscountData;
	}

	public void setProductDescriptionSectionDataList(List<ProductDescriptionSectionData> productDescriptionSectionDataList) {
		this.productDescriptionSectionDataList = productDescriptionSectionDataList;
	}

}
