/*
 * Wraps a string-to-string map of layout values that is empty at construction and can be replaced
 * whole.
 */
package com.dorrotia.pojo;

import java.util.HashMap;
import java.util.Map;

public class CardLayoutData {

    /**
     * Returns the live map, so entries a caller adds change this object directly.
     */
    public Map<String, String> getLayoutDataMap() {
        return layoutDataMap;
    }

    private Map<String, String> layoutDataMap;

    public CardLayoutData() {
        layoutDataMap = new HashMap<>();
    }

    public void setLayoutData(Map<String, String> layoutData) {
        this.layoutDataMap = layoutData;
    }
}
