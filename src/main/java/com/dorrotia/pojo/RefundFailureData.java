/*
 * Holds the account status, header and detail message for a failed refund, all as strings that
 * read null until set.
 */
package com.dorrotia.pojo;

public class RefundFailureData {
    private String accountStatus;

    private String detailMessage;

    private String header;

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public String getHeader() {
        return header;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
