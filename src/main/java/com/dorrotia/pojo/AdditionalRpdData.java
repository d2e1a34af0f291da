/*
 * Wraps a single string value, readable through getValue, with no setter.
 */
package com.dorrotia.pojo;

public class AdditionalRpdData {
    private String value;

    public String getValue() {
        return value;
    }
}
