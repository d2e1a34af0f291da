/*
 * Holds the outcome of a pincode check: a success flag, city, icon URL, button text and two
 * message lines, each stored and returned as given.
 */
package com.dorrotia.pojo;

public class PincodeCheckResponse {

    private String buttonText;
    private String city;
    private String iconUrl;
    /**
     * Primitive, so false unless set; the getIsSuccessful/setIsSuccessful names make the bean
     * property isSuccessful.
     */
    private boolean isSuccessful;
    /**
     * Nothing here decides which message to show; both are plain strings that may be null.
     */
    private String message1;
    private String message2;

    public String getButtonText() {
        return buttonText;
    }

    public String getCity() {
        return city;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean getIsSuccessful() {
        return isSuccessful;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }

    public void setMessage2(String message2) {
        this.message2 = message2;
    }
}
