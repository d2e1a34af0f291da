/*
 * Wraps the request data for a dynamic component browse together with an optional map of
 * notification strings; both are held by reference and start null.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class DynamicComponentBrowseRequest {
    private DynamicRequestData dynamicRequestData;
    private Map<String, String> notificationData;

    public DynamicRequestData getDynamicRequestData() {
        return this.dynamicRequestData;
    }

    public Map<String, String> getNotificationData() {
        return this.notificationData;
    }

    public void setDynamicRequestData(DynamicRequestData dynamicRequestData) {
        this.dynamicRequestData = dynamicRequestData;
    }

    public void setNotificationData(Map<String, String> notificationData) {
        this.notificationData = notificationData;
    }
}
