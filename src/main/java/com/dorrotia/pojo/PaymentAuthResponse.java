package com.dorrotia.pojo;

import java.util.Map;

/** The payment gateway's answer (payment id, signature or failure), sent back with PaymentDetail. */
public class PaymentAuthResponse {
    private Map<String, String> paymentAuthResponseMap;

    public PaymentAuthResponse(Map<String, String> paymentAuthResponseMap) {
        this.paymentAuthResponseMap = paymentAuthResponseMap;
    }
}
