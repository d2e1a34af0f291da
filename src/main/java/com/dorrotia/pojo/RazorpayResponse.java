/*
 * Holds a string-to-string map of response data and returns it without copying.
 */
package com.dorrotia.pojo;

import java.util.HashMap;

public class RazorpayResponse {
    private HashMap<String, String> data;

    public HashMap<String, String> getData() {
        return data;
    }
}
