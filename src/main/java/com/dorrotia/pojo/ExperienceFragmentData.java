/*
 * Holds a container engagement object, an experience type string and a string-to-string request
 * map. Setters keep the caller's map reference, so later edits to that map show through
 * getRequestData.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ExperienceFragmentData {

    private ContainerEngagementData containerEngagementData;
    private String experienceType;
    /**
     * Starts null, not empty, when never set.
     */
    private Map<String, String> requestData;

    public ContainerEngagementData getContainerEngagementData() {
        return containerEngagementData;
    }

    public String getExperienceType() {
        return experienceType;
    }

    public Map<String, String> getRequestData() {
        return requestData;
    }

    public void setContainerEngagementData(ContainerEngagementData containerEngagementData) {
        this.containerEngagementData = containerEngagementData;
    }

    public void setExperienceType(String experienceType) {
        this.experienceType = experienceType;
    }

    public void setRequestData(Map<String, String> requestData) {
        this.requestData = requestData;
    }
}
