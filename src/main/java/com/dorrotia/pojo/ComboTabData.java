/*
 * Describes one combo tab: its display text plus three type strings for combo cart type, product
 * flow type and combo type. Each starts null until set, and none is checked against any set of
 * allowed values.
 */
package com.dorrotia.pojo;

public class ComboTabData {
	private String	displayText;

	private String	comboCartType;

	private String	productFlowType;

	private String	comboType;

	public String getComboCartType()
	{
		return comboCartType;
	}

	public String getComboType()
	{
		return comboType;
	}

	public String getDisplayText()
	{
		return displayText;
	}

	public String getProductFlowType()
	{
		return productFlowType;
	}

	public void setComboCartType(String comboCartType)
	{
		this.comboCartType = comboCartType;
	}

	public void setComboType(String comboType)
	{
		this.comboType = comboType;
	}

	public void setDisplayText(String displayText)
	{
		this.displayText = displayText;
	}

	public void setProductFlowType(String productFlowType)
	{
		this.productFlowType = productFlowType;
	}

}
