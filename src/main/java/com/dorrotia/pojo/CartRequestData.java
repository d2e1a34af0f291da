/*
 * Carries a cart id, a checkout id, a cart flow type and a string map of notification data for a
 * cart request; every field starts null.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class CartRequestData
{
    private Long cartId;
    private String cartFlowType;
    private Long checkoutId;
    /**
     * The map is stored and returned by reference, so a change made through either side shows on
     * the other.
     */
    private Map<String,String>notificationData;

    public String getCartFlowType() {
        return cartFlowType;
    }

    public Long getCartId() {
        return cartId;
    }

    public Long getCheckoutId() { return checkoutId;}

    public Map<String, String> getNotificationData() {
        return notificationData;
    }

    public void setCartFlowType(String cartFlowType) {
        this.cartFlowType = cartFlowType;
    }

    public void setCartId(Long cartId) {
        this.cartId = cartId;
    }

    public void setCheckoutId(Long checkoutId) {
        this.checkoutId = checkoutId;
    }

    public void setNotificationData(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }
}
