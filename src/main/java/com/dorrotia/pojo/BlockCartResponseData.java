/*
 * Response bean wrapping a single ExternalPaymentOrderCreationResponse, which stays null until
 * set; it holds no other state.
 */
package com.dorrotia.pojo;

public class BlockCartResponseData {
    private ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse;

    public ExternalPaymentOrderCreationResponse getExternalPaymentOrderCreationResponse() {
        return externalPaymentOrderCreationResponse;
    }

    public void setExternalPaymentOrderCreationResponse(ExternalPaymentOrderCreationResponse externalPaymentOrderCreationResponse) {
        this.externalPaymentOrderCreationResponse = externalPaymentOrderCreationResponse;
    }
}
