/*
 * Wraps a single list of MoneyData, stored and returned by reference.
 */
package com.dorrotia.pojo;

import java.util.List;

public class WalletLoadmoreResponseData {
	private List<MoneyData> moneyDataList;

	public List<MoneyData> getMoneyDataList() {
		return moneyDataList;
	}

	public void setMoneyDataList(List<MoneyData> moneyDataList) {
		this.moneyDataList = moneyDataList;
	}
	
}
