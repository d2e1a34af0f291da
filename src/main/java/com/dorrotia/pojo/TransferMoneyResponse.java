/*
 * Reports the outcome of a money transfer as a success flag and a message. The flag defaults to
 * false, so an unset response reads as unsuccessful.
 */
package com.dorrotia.pojo;

public class TransferMoneyResponse {

    private boolean isSuccessful;

    private String respMessage;

    public boolean getIsSuccessful() {
        return isSuccessful;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public void setIsSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }
}
