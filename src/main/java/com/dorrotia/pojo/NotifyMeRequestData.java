/*
 * A write-only request that names one event by its boxed id and a type string.
 */
package com.dorrotia.pojo;

public class NotifyMeRequestData {
    private Long eventId;
    private String eventType;

    public void setEventId(Long eventId) {
        this.eventId = eventId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
