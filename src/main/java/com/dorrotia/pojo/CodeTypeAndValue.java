/*
 * A plain pair of two strings, a type and a value, each with its own getter and setter.
 */
package com.dorrotia.pojo;

public class CodeTypeAndValue {
    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
