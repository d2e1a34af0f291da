/*
 * Pairs a string code with an AdditionalData object in a plain mutable bean; both start null and
 * are stored and returned unchanged.
 */
package com.dorrotia.pojo;

public class ModifiedRequestData {

    private String code;
    private AdditionalData additionalData;

    public AdditionalData getAdditionalData() {
        return additionalData;
    }

    public String getCode() {
        return code;
    }

    public void setAdditionalData(AdditionalData additionalData) {
        this.additionalData = additionalData;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
