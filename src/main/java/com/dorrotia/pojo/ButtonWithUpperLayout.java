/*
 * Holds five strings for a button with an upper line: upper icon, upper text, button text, button
 * type and cart button type. Each is read and written independently with no default, so every
 * getter returns null until its setter runs.
 */
package com.dorrotia.pojo;

public class ButtonWithUpperLayout {
    private String upperButtonIcon;
    private String upperButtonText;
    private String buttonText;
    /**
     * buttonType and cartButtonType are separate fields, and setting one never changes the other.
     */
    private String buttonType;
    private String cartButtonType;

    public String getButtonText() {
        return buttonText;
    }

    public String getButtonType() {
        return buttonType;
    }

    public String getCartButtonType() {
        return cartButtonType;
    }

    public String getUpperButtonIcon() {
        return upperButtonIcon;
    }

    public String getUpperButtonText() {
        return upperButtonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public void setCartButtonType(String cartButtonType) {
        this.cartButtonType = cartButtonType;
    }

    public void setUpperButtonIcon(String upperButtonIcon) {
        this.upperButtonIcon = upperButtonIcon;
    }

    public void setUpperButtonText(String upperButtonText) {
        this.upperButtonText = upperButtonText;
    }
}
