/*
 * Pairs a string value with a checked flag. The only constructor requires both, so every instance
 * starts with an explicit value and flag that setters can later change.
 */
package com.dorrotia.pojo;

public class RefinePoJo {
    private String value;
    private boolean checker;


    public RefinePoJo(String value, boolean checker) {
        this.value = value;
        this.checker = checker;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecker() {
        return checker;
    }

    public void setChecker(boolean checker) {
        this.checker = checker;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
