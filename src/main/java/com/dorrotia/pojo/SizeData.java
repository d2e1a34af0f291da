/*
 * Describes one size option through plain accessors: the raw size value, the text shown for it,
 * and whether it can be picked.
 */
package com.dorrotia.pojo;

public class SizeData {
    private String displaySize;
    /**
     * Defaults to false, so a new option reads as unavailable until set.
     */
    private boolean isAvailable;
    private String size;

    public String getDisplaySize() {
        return displaySize;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public String getSize() {
        return size;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public void setIsAvailable(boolean available) {
        isAvailable = available;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
