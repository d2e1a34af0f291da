/*
 * Pairs an info text with an ordered list of ProductRPDData items; the list is stored and returned
 * by reference, so changes made through either side are shared.
 */
package com.dorrotia.pojo;

import java.util.List;

public class ProductRpdInfoData {

	private String infoText;
	private List<ProductRPDData> productRPDDatas;

	public String getInfoText() {
		return infoText;
	}

	public List<ProductRPDData> getProductRPDDatas() {
		return productRPDDatas;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setProductRPDDatas(List<ProductRPDData> productRPDDatas) {
		this.productRPDDatas = productRPDDatas;
	}
}
