/*
 * Holds the text of one reason, with a getter and a setter.
 */
package com.dorrotia.pojo;

public class ReasonData {
    private String reasonText;

    public String getReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }
}
