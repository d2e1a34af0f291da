package app.payment;

import com.cashfree.pg.api.CFPaymentGatewayService;

/** Entry point to the Cashfree payment gateway. */
public final class CashfreeCheckoutManager {

    private CashfreeCheckoutManager() {
    }

    public static CFPaymentGatewayService getInstance() {
        return CFPaymentGatewayService.getInstance();
    }
}
