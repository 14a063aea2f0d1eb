package com.cashfree.pg.ui.api.upi.intent;

import com.cashfree.pg.core.api.CFSession;

/** Stand-in for the Cashfree payment SDK's UPI intent checkout request (the SDK is not served by any registry). */
public class CFUPIIntentCheckoutPayment {
    private final CFSession session;

    private CFUPIIntentCheckoutPayment(CFSession session) {
        this.session = session;
    }

    public CFSession getSession() {
        return session;
    }

    public static class CFUPIIntentPaymentBuilder {
        private CFSession session;
        private CFUPIIntentCheckout checkout;
        private CFIntentTheme theme;

        public CFUPIIntentPaymentBuilder setSession(CFSession session) {
            this.session = session;
            return this;
        }

        public CFUPIIntentPaymentBuilder setCfUPIIntentCheckout(CFUPIIntentCheckout checkout) {
            this.checkout = checkout;
            return this;
        }

        public CFUPIIntentPaymentBuilder setCfIntentTheme(CFIntentTheme theme) {
            this.theme = theme;
            return this;
        }

        public CFUPIIntentCheckoutPayment build() {
            // The checkout order and theme given to the builder are dropped here. The SDK's UPI
            // screen orders and colours its app list by them.
            return new CFUPIIntentCheckoutPayment(session);
        }
    }
}
