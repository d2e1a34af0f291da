/*
 * Serializable record of a notification event: its name, a product id and a free-form map of extra
 * values. Java serialization writes the map's runtime contents, so every key and value put in it
 * must itself be serializable, or writing fails.
 */
package com.dorrotia.pojo;

import java.io.Serializable;
import java.util.Map;

public class NotificationEventData implements Serializable {
    private String eventName;
    /**
     * Primitive long, 0 when never set.
     */
    private long productId;
    private Map<String,Object> eventDataMap;

    public Map<String, Object> getEventDataMap() {
        return eventDataMap;
    }

    public String getEventName() {
        return eventName;
    }

    public long getProductId() {
        return productId;
    }

    public void setEventDataMap(Map<String, Object> eventDataMap) {
        this.eventDataMap = eventDataMap;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
}
