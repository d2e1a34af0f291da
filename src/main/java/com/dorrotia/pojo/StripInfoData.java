/*
 * Holds a single text, two strip texts and a coin count for an info strip. It only stores and
 * returns them, without choosing between the texts.
 */
package com.dorrotia.pojo;

public class StripInfoData {
    /**
     * Boxed, so an unset coin count reads as null, not 0.
     */
    private Integer coinsNeeded;
    private String singleText;
    private String stripText1;
    private String tripText2;

    public Integer getCoinsNeeded() {
        return coinsNeeded;
    }

    public String getSingleText() {
        return singleText;
    }

    public String getStripText1() {
        return stripText1;
    }

    public String getTripText2() {
        return tripText2;
    }

    public void setCoinsNeeded(Integer coinsNeeded) {
        this.coinsNeeded = coinsNeeded;
    }

    public void setSingleText(String singleText) {
        this.singleText = singleText;
    }

    public void setStripText1(String stripText1) {
        this.stripText1 = stripText1;
    }

    public void setTripText2(String tripText2) {
        this.tripText2 = tripText2;
    }
}
