/*
 * Groups the texts shown with a cart checkout result: a header, an info line and a button label,
 * plus the checkout data itself in one nested object.
 */
package com.dorrotia.pojo;

public class ContainerCartCheckoutResponseData {
	private String headerText;
	private String infoText;
	/**
	 * Held by reference and null until set; this wrapper adds only the surrounding display texts
	 * and never reads into the nested object.
	 */
	private CartCheckoutResponseData cartCheckoutResponseData;
	private String buttonText;
	
	public String getButtonText() {
		return buttonText;
	}
	
	public CartCheckoutResponseData getCartCheckoutResponseData() {
		return cartCheckoutResponseData;
	}
	
	public String getHeaderText() {
		return headerText;
	}

	public String getInfoText() {
		return infoText;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
		this.cartCheckoutResponseData = cartCheckoutResponseData;
	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}	
}
