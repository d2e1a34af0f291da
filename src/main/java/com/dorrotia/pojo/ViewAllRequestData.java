/*
 * Holds request parameters as a string map and returns it without copying.
 */
package com.dorrotia.pojo;

import java.util.Map;

public class ViewAllRequestData {
    private Map<String, String> requestData;

    public Map<String, String> getRequestData() {
        return requestData;
    }
}
