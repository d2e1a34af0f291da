/*
 * STAND-IN for the Cashfree payment SDK (no registry serves it): only the members the app calls.
 * A payment never succeeds here: doPayment ends in the failure callback. See stubs/sdk/README.md.
 */
package com.cashfree.pg.core.api;

import com.cashfree.pg.core.api.exception.CFException;

public class CFSession {

    public enum Environment { SANDBOX, PRODUCTION }

    private final Environment environment;
    private final String paymentSessionID;
    private final String orderId;

    CFSession(Environment environment, String paymentSessionID, String orderId) {
        this.environment = environment;
        this.paymentSessionID = paymentSessionID;
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class CFSessionBuilder {
        private Environment environment;
        private String paymentSessionID;
        private String orderId;

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public CFSessionBuilder setPaymentSessionID(String paymentSessionID) {
            this.paymentSessionID = paymentSessionID;
            return this;
        }

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        /** Refuses a session without environment, payment session id or order id. */
        public CFSession build() throws CFException {
            if (environment == null || paymentSessionID == null || paymentSessionID.isEmpty() || orderId == null || orderId.isEmpty())
                throw new CFException("environment, payment session id and order id are required");
            return new CFSession(environment, paymentSessionID, orderId);
        }
    }
}
