/*
 * Holds the cart state shown while a combo is being built. It has texts for info, delivery date,
 * shipping days, the button and a disabled-checkout message, a cart flow type, and counts for
 * items added, combo size and extra discount. It also has a combo price and flags for disabling
 * add, disabling checkout and reaching the maximum count. Nothing here computes isMaxCountReached
 * from addedCount and combosize; each value is whatever was last set.
 */
package com.dorrotia.pojo;

public class ComboCartData {
	private String	infoText;

	private String	expectedDeliveryDate;

	private String	shippingDaysMessage;

	private String	comboButtonText;

	private String	cartFlowType;

	private boolean	shouldAddDisabled;

	/**
	 * Primitive counts read 0 when unset, unlike comboPrice, which reads null.
	 */
	private int		addedCount;

	private int		combosize;

	private int		additionalDiscount;
	
	private boolean			isCheckoutDisabled;
	
	private String			checkoutDisabledText;
	
	/**
	 * Boxed, so an unset price reads as null, and unboxing getComboPrice() into an int at that
	 * point throws NullPointerException.
	 */
	private Integer			comboPrice;
	
	private boolean			isMaxCountReached;

	public int getAddedCount()
	{
		return addedCount;
	}

	public int getAdditionalDiscount()
	{
		return additionalDiscount;
	}

	public String getCartFlowType()
	{
		return cartFlowType;
	}

	public String getCheckoutDisabledText()
	{
		return checkoutDisabledText;
	}

	public String getComboButtonText()
	{
		return comboButtonText;
	}

	public Integer getComboPrice()
	{
		return comboPrice;
	}

	public int getCombosize()
	{
		return combosize;
	}

	public String getExpectedDeliveryDate()
	{
		return expectedDeliveryDate;
	}

	public String getInfoText()
	{
		return infoText;
	}

	/**
	 * JavaBeans property names follow accessor style: this pair gives "isMaxCountReached", while
	 * isCheckoutDisabled/setCheckoutDisabled give "checkoutDisabled" and
	 * isShouldAddDisabled/setShouldAddDisabled give "shouldAddDisabled".
	 */
	public boolean getIsMaxCountReached()
	{
		return isMaxCountReached;
	}

	public String getShippingDaysMessage()
	{
		return shippingDaysMessage;
	}

	public boolean isCheckoutDisabled()
	{
		return isCheckoutDisabled;
	}

	public boolean isShouldAddDisabled()
	{
		return shouldAddDisabled;
	}

	public void setAddedCount(int addedCount)
	{
		this.addedCount = addedCount;
	}

	public void setAdditionalDiscount(int additionalDiscount)
	{
		this.additionalDiscount = additionalDiscount;
	}

	public void setCartFlowType(String cartFlowType)
	{
		this.cartFlowType = cartFlowType;
	}

	public void setCheckoutDisabled(boolean isCheckoutDisabled)
	{
		this.isCheckoutDisabled = isCheckoutDisabled;
	}

	public void setCheckoutDisabledText(String checkoutDisabledText)
	{
		this.checkoutDisabledText = checkoutDisabledText;
	}

	public void setComboButtonText(String comboButtonText)
	{
		this.comboButtonText = comboButtonText;
	}

	public void setComboPrice(Integer comboPrice)
	{
		this.comboPrice = comboPrice;
	}

	public void setCombosize(int combosize)
	{
		this.combosize = combosize;
	}

	public void setExpectedDeliveryDate(String expectedDeliveryDate)
	{
		this.expectedDeliveryDate = expectedDeliveryDate;
	}

	public void setInfoText(String infoText)
	{
		this.infoText = infoText;
	}

	public void setIsMaxCountReached(boolean isMaxCountReached)
	{
		this.isMaxCountReached = isMaxCountReached;
	}

	public void setShippingDaysMessage(String shippingDaysMessage)
	{
		this.shippingDaysMessage = shippingDaysMessage;
	}

	public void setShouldAddDisabled(boolean shouldAddDisabled)
	{
		this.shouldAddDisabled = shouldAddDisabled;
	}

}
