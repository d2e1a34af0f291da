/*
 * Carries state for picking a delivery address: the address list, cart checkout data, a
 * free-product order request and flags for showing the cart and for a combo flow. It is
 * Serializable, so serializing it also writes the nested objects, which must be serializable
 * themselves.
 */
package com.dorrotia.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class SelectAddressForAll implements Serializable{
    private ArrayList<AddressData> addressDataList;
    /**
     * The accessors are isDisplayCart/setDisplayCart and isComboFlow/setComboFlow, so JavaBeans
     * naming gives the properties displayCart and comboFlow; both read false until set.
     */
    private boolean                isDisplayCart;
    private CartCheckoutResponseData cartCheckoutResponseData;
    private FreeProductOrderRequest freeProductOrderRequest;
    private boolean isComboFlow;

    public ArrayList<AddressData> getAddressDataList() {
        return addressDataList;
    }

    public CartCheckoutResponseData getCartCheckoutResponseData() {
        return cartCheckoutResponseData;
    }

    public FreeProductOrderRequest getFreeProductOrderRequest() {
        return freeProductOrderRequest;
    }

    public boolean isComboFlow() {
        return isComboFlow;
    }

    public boolean isDisplayCart() {
        return isDisplayCart;
    }

    public void setAddressDataList(ArrayList<AddressData> addressDataList) {
        this.addressDataList = addressDataList;
    }

    public void setCartCheckoutResponseData(CartCheckoutResponseData cartCheckoutResponseData) {
        this.cartCheckoutResponseData = cartCheckoutResponseData;
    }

    public void setComboFlow(boolean comboFlow) {
        isComboFlow = comboFlow;
    }

    public void setDisplayCart(boolean displayCart) {
        isDisplayCart = displayCart;
    }

    public void setFreeProductOrderRequest(FreeProductOrderRequest freeProductOrderRequest) {
        this.freeProductOrderRequest = freeProductOrderRequest;
    }
}
