/*
 * Pairs a card text with a text type string; both start null, with no checks or defaults.
 */
package com.dorrotia.pojo;

public class CartCardAdditionalData {
    private String textType;
    private String cardText;

    public String getCardText() {
        return cardText;
    }

    public String getTextType() {
        return textType;
    }

    public void setCardText(String cardText) {
        this.cardText = cardText;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }
}
