/*
 * A fixed set of sticky buttons; each constant carries its label, which getButtonText() returns.
 */
package com.dorrotia.pojo;

public enum StickyButton {
    STICKY_DISMISS("DISMISS"),
    STICKY_ACTION("Check Details");

    private String buttonText;

    StickyButton(String buttonTitle) {
        this.buttonText = buttonTitle;
    }

    public String getButtonText() {
        return buttonText;
    }
}
