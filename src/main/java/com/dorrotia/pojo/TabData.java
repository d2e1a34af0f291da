/*
 * Describes one tab by its title and a string map of request data. The map is stored and returned
 * by reference, so edits to it affect the tab.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class TabData {
    private Map<String, String> requestData;
    private String title;

    public Map<String, String> getRequestData() {
        return requestData;
    }

    public String getTitle() {
        return title;
    }

    public void setRequestData(Map<String, String> requestData) {
        this.requestData = requestData;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
