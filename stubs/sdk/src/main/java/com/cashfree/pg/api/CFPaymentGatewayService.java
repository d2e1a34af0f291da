/*
 * STAND-IN for the Cashfree payment SDK (no registry serves it): only the members the app calls.
 * A payment never succeeds here: doPayment ends in the failure callback. See stubs/sdk/README.md.
 */
package com.cashfree.pg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public class CFPaymentGatewayService {

    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();
    private CFCheckoutResponseCallback callback;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        if (callback == null)
            throw new CFException("checkout callback is null");
        this.callback = callback;
    }

    /** Unpaid: the registered callback gets onPaymentFailure for the session's order. */
    public void doPayment(Context context, CFDropCheckoutPayment payment) throws CFException {
        if (context == null || payment == null || payment.getSession() == null)
            throw new CFException("context and payment session are required");
        final CFCheckoutResponseCallback target = callback;
        final String orderId = payment.getSession().getOrderId();
        if (target != null)
            new Handler(Looper.getMainLooper()).post(() -> target.onPaymentFailure(
                    new CFErrorResponse("payment_failed", "Payments are not available in this build"), orderId));
    }

    /** For tests only: reports the order as paid, as the gateway does after a payment. */
    public void completePaymentForTest(String orderId) {
        if (callback != null)
            callback.onPaymentVerify(orderId);
    }
}
