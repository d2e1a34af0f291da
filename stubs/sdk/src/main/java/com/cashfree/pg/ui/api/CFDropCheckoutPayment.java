/*
 * STAND-IN for the Cashfree payment SDK (no registry serves it): only the members the app calls.
 * A payment never succeeds here: doPayment ends in the failure callback. See stubs/sdk/README.md.
 */
package com.cashfree.pg.ui.api;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.exception.CFException;

public class CFDropCheckoutPayment {

    private final CFSession session;
    private final CFTheme theme;

    CFDropCheckoutPayment(CFSession session, CFTheme theme) {
        this.session = session;
        this.theme = theme;
    }

    public CFSession getSession() {
        return session;
    }

    public static class CFDropCheckoutPaymentBuilder {
        private CFSession session;
        private CFTheme theme;

        public CFDropCheckoutPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFDropCheckoutPaymentBuilder setCFNativeCheckoutUITheme(CFTheme theme) {
            this.theme = theme;
            return this;
        }

        public CFDropCheckoutPayment build() throws CFException {
            if (session == null)
                throw new CFException("a session is required");
            return new CFDropCheckoutPayment(session, theme);
        }
    }
}
