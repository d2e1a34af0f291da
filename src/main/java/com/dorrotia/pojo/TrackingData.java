/*
 * Holds three tracking strings, a source id, a source type and a container id. Each has a getter
 * and a setter, there are no checks on the values, and all three start as null.
 */
package com.dorrotia.pojo;

public class TrackingData {
    private String sourceId;
    private String sourceType;
    private String containerId;

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }
}
