/*
 * Holds the text for two sharing steps as plain strings, each null until its setter is called.
 */
package com.dorrotia.pojo;

public class DealsSharingStepData {
    private String stepOneText;
    private String stepTwoText;

    public String getStepOneText() {
        return this.stepOneText;
    }

    public String getStepTwoText() {
        return this.stepTwoText;
    }

    public void setStepOneText(String stepOneText) {
        this.stepOneText = stepOneText;
    }

    public void setStepTwoText(String stepTwoText) {
        this.stepTwoText = stepTwoText;
    }
}
