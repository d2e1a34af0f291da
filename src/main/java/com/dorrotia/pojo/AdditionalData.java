/*
 * Carries a single additional-data string that can be set but has no getter.
 */
package com.dorrotia.pojo;

public class AdditionalData {
    private String additionalData;

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }
}
