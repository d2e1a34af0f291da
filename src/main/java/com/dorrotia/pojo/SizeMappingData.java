/*
 * Wraps a two-level string map for display sizes. The field is public and null until set, and the
 * getter returns that same map.
 */
package com.dorrotia.pojo;

import java.util.HashMap;

public class SizeMappingData {
    public HashMap<String, HashMap<String,String>> displaySizeMapping;

    public  HashMap<String, HashMap<String,String>> getDisplaySizeMapping() {
        return displaySizeMapping;
    }

    public void setDisplaySizeMapping(HashMap<String, HashMap<String,String>> displaySizeMapping) {
        this.displaySizeMapping = displaySizeMapping;
    }
}
