/*
 * Carries a list of ProductBasicData together with SharingData, ButtonWithUpperLayout,
 * EarnShareData and an index. All are set and read through plain accessors.
 */
package com.dorrotia.pojo;

import java.util.List;

public class SuperUserSearchProductResults {
	private List<ProductBasicData> productBasicDataList;
	private SharingData sharingData;
	private ButtonWithUpperLayout buttonWithUpperLayout;
	private EarnShareData earnShareData;
	/**
	 * A boxed Integer that stays null until set, and unboxing it into an int then throws
	 * NullPointerException. No code here relates its value to productBasicDataList.
	 */
	private Integer productIndex;

	public ButtonWithUpperLayout getButtonWithUpperLayout() {
		return buttonWithUpperLayout;
	}

	public EarnShareData getEarnShareData() {
		return earnShareData;
	}

	public List<ProductBasicData> getProductBasicDataList() {
		return productBasicDataList;
	}

	public Integer getProductIndex() {
		return productIndex;
	}

	public SharingData getSharingData() {
		return sharingData;
	}

	public void setButtonWithUpperLayout(ButtonWithUpperLayout buttonWithUpperLayout) {
		this.buttonWithUpperLayout = buttonWithUpperLayout;
	}

	public void setEarnShareData(EarnShareData earnShareData) {
		this.earnShareData = earnShareData;
	}

	public void setProductBasicDataList(List<ProductBasicData> productBasicDataList) {
		this.productBasicDataList = productBasicDataList;
	}

	public void setProductIndex(Integer productIndex) {
		this.productIndex = productIndex;
	}

	public void setSharingData(SharingData sharingData) {
		this.sharingData = sharingData;
	}
}
