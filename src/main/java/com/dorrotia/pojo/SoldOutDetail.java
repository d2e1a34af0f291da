/*
 * Carries a display text with two inventory counts; the class does not relate the counts to each
 * other or to the text.
 */
package com.dorrotia.pojo;

public class SoldOutDetail {

    private String displayText;
    /**
     * Primitive ints, so unset counts read as 0 rather than null.
     */
    private int saleInventoryCount;
    private int soldoutCount;

    public String getDisplayText() {
        return displayText;
    }

    public int getSaleInventoryCount() {
        return saleInventoryCount;
    }

    public int getSoldoutCount() {
        return soldoutCount;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setSaleInventoryCount(int saleInventoryCount) {
        this.saleInventoryCount = saleInventoryCount;
    }

    public void setSoldoutCount(int soldoutCount) {
        this.soldoutCount = soldoutCount;
    }
}
