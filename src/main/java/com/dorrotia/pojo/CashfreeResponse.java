/*
 * Holds a payment session id, a token string and a string map of extra data; the map is typed as
 * HashMap in the field and both accessors, so callers must supply that class or a subclass.
 */
package com.dorrotia.pojo;

import java.util.HashMap;

public class CashfreeResponse {
    private String paymentSessionId;

    public String getCftoken() {
        return cftoken;
    }
    public String getPaymentSessionId() { return paymentSessionId; }
    public HashMap<String, String> getData() {
        return data;
    }
    private String cftoken;
    private HashMap<String,String> data;

    public void setCftoken(String cftoken) { this.cftoken = cftoken; }
    public void setData(HashMap<String, String> data) {   this.data = data;  }
    public void setPaymentSessionId(String paymentSessionId) { this.paymentSessionId = paymentSessionId;  }
}
