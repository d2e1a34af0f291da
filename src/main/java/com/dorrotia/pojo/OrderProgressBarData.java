/*
 * Read-only current and maximum values for a progress bar; both are 0 unless filled in.
 */
package com.dorrotia.pojo;

public class OrderProgressBarData {
    private int currentValue;
    private int maxValue;

    public int getCurrentValue() {
        return currentValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
