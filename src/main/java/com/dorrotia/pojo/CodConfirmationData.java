/*
 * Holds a confirmation fee as an int, which defaults to 0, and a flag, which defaults to false,
 * for showing the paying amount.
 */
package com.dorrotia.pojo;

public class CodConfirmationData
{
	private int		codConfirmationFee;

	private boolean		shouldDisplayPayingAmount;

	public int getCodConfirmationFee()
	{
		return codConfirmationFee;
	}

	/**
	 * Under JavaBeans naming this getter and its setter form the property
	 * "isShouldDisplayPayingAmount", not one named after the field.
	 */
	public boolean getIsShouldDisplayPayingAmount()
	{
		return shouldDisplayPayingAmount;
	}

	public void setCodConfirmationFee(int codConfirmationFee)
	{
		this.codConfirmationFee = codConfirmationFee;
	}

	public void setIsShouldDisplayPayingAmount(boolean shouldDisplayPayingAmount)
	{
		this.shouldDisplayPayingAmount = shouldDisplayPayingAmount;
	}

}
