/*
 * Pairs a list of OrderBasicDataAtProductLevel entries with a flag for whether a gadget order tab
 * is needed.
 */
package com.dorrotia.pojo;

import java.util.List;

public class OrdersListDataWithGadgetTab {
	private List<OrderBasicDataAtProductLevel> orderBasicDataAtProductLevelList;
	/**
	 * The explicit false matches the boolean default; both accessors keep the Is prefix:
	 * getIsGadgetOrderTabNeeded and setIsGadgetOrderTabNeeded.
	 */
	private boolean isGadgetOrderTabNeeded = false;
	

	public boolean getIsGadgetOrderTabNeeded() {
		return isGadgetOrderTabNeeded;
	}

	public List<OrderBasicDataAtProductLevel> getOrderBasicDataAtProductLevelList() {
		return orderBasicDataAtProductLevelList;
	}

	public void setIsGadgetOrderTabNeeded(boolean isGadgetOrderTabNeeded) {
		this.isGadgetOrderTabNeeded = isGadgetOrderTabNeeded;
	}

	public void setOrderBasicDataAtProductLevelList(
			List<OrderBasicDataAtProductLevel> orderBasicDataAtProductLevelList) {
		this.orderBasicDataAtProductLevelList = orderBasicDataAtProductLevelList;
	}

}
