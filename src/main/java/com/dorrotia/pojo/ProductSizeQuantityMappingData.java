/*
 * Pairs one product's data and reason data with a list of size-to-quantity mappings, all held as
 * plain stored references.
 */
package com.dorrotia.pojo;

import java.util.ArrayList;

public class ProductSizeQuantityMappingData {
	private ProductData productData;
	/**
	 * Declared public, so it can be read or replaced directly as well as through the accessors.
	 */
	public ReasonData reasonData;

	/**
	 * Declared as the concrete ArrayList type, so the setter accepts only ArrayList instances. The
	 * explicit null matches the default value.
	 */
	private ArrayList<SizeQuantityMappingData> sizeQuantityMappingDataList = null;

	public ProductData getProductData() {
		return productData;
	}

	public ReasonData getReasonData() {
		return reasonData;
	}

	public ArrayList<SizeQuantityMappingData> getSizeQuantityMappingDataList() {
		return sizeQuantityMappingDataList;
	}

	public void setProductData(ProductData productData) {
		this.productData = productData;
	}

	public void setReasonData(ReasonData reasonData) {
		this.reasonData = reasonData;
	}

	public void setSizeQuantityMappingDataList(ArrayList<SizeQuantityMappingData> sizeQuantityMappingDataList) {
		this.sizeQuantityMappingDataList = sizeQuantityMappingDataList;
	}

}
