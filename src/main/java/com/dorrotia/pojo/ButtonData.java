/*
 * Groups a button's display values (text, type, upper text, icon, image id, price, popup text, a
 * disabled flag and sharing data) into one mutable holder with no logic beyond field access.
 */
package com.dorrotia.pojo;

public class ButtonData
{
    private SharingData sharingData;
    private boolean isDisabled;
    private String icon;
    private String buttonChangePopupText;
    /**
     * Boxed, so a price can be absent; unboxing an unset price into an int throws
     * NullPointerException.
     */
    private Integer price;

    public String getButtonChangePopupText() {
        return buttonChangePopupText;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Unlike price, image is a primitive int and reads as 0 until setImage runs.
     */
    public int getImage() {
        return image;
    }

    /**
     * isDisabled and showPopup have no initializer, so both read false on a new instance.
     */
    public boolean getIsDisabled() {
        return isDisabled;
    }

    public Integer getPrice() {
        return price;
    }

    public SharingData getSharingData() {
        return sharingData;
    }

    public boolean getShowPopup() {
        return showPopup;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getUpperText() {
        return upperText;
    }

    public void setButtonChangePopupText(String buttonChangePopupText) {
        this.buttonChangePopupText = buttonChangePopupText;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(int image) {
        this.image = image;
    }


    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setSharingData(SharingData sharingData) {
        this.sharingData = sharingData;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpperText(String upperText) {
        this.upperText = upperText;
    }

    private int image;
    private String text;
    private String type;
    private String upperText;
    private boolean showPopup;

}
