/*
 * One color option with a code and a color string, both read-only, plus a checked flag that is the
 * only settable field and starts as false.
 */
package com.dorrotia.pojo;

public class ColorData {
    private String code;
    private String color;
    private boolean ischecked;

    public String getCode() {
        return code;
    }

    public String getColor() {
        return color;
    }

    public boolean getIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
