/*
 * Holds the header and message text returned for a redeem request. Both strings are null until
 * set.
 */
package com.dorrotia.pojo;

public class RedeemResponseData {

    private String header;

    private String responseMessage;

    public String getHeader() {
        return header;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }
}
