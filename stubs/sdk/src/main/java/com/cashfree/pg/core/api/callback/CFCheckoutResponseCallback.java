/*
 * STAND-IN for the Cashfree payment SDK (no registry serves it): only the members the app calls.
 * A payment never succeeds here: doPayment ends in the failure callback. See stubs/sdk/README.md.
 */
package com.cashfree.pg.core.api.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface CFCheckoutResponseCallback {
    void onPaymentVerify(String orderID);

    void onPaymentFailure(CFErrorResponse cfErrorResponse, String orderID);
}
