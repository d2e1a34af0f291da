/*
 * Carries the identifiers used to request order details: an order number, an order group number
 * and a string-to-string map of notification data, each stored and returned exactly as set.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class OrderDetailRequest {
    /**
     * Null until set; the map reference is kept as given, so later changes to the caller's map
     * show through getNotificationData.
     */
    private Map<String, String> notificationData;
    private String              orderGroupNo;
    private String              orderNo;

    public Map<String, String> getNotificationData() {
        return notificationData;
    }

    public String getOrderGroupNo() {
        return orderGroupNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setNotificationData(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }

    public void setOrderGroupNo(String orderGroupNo) {
        this.orderGroupNo = orderGroupNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
