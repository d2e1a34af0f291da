/*
 * Three display strings for an invite success popup: a header, an info message and a popup info
 * message. Each starts null and is returned exactly as stored.
 */
package com.dorrotia.pojo;

public class InviteSuccessPopupData {
    private String header;
    private String infoMessage;
    private String popupInfoMessage;

    public String getHeader() {
        return this.header;
    }

    public String getInfoMessage() {
        return this.infoMessage;
    }

    public String getPopupInfoMessage() {
        return this.popupInfoMessage;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setInfoMessage(String infoMessage) {
        this.infoMessage = infoMessage;
    }

    public void setPopupInfoMessage(String popupInfoMessage) {
        this.popupInfoMessage = popupInfoMessage;
    }
}
