package com.cashfree.pg.ui.api.upi.intent;

import java.util.List;

/** Stand-in for the Cashfree payment SDK's UPI app ordering (the SDK is not served by any registry). */
public class CFUPIIntentCheckout {

    /**
     * The SDK's enum names more UPI apps. Only these two exist in this stub.
     */
    public enum CFUPIApps { BHIM, PHONEPE }

    private final List<CFUPIApps> order;
    private final List<String> packageOrder;

    private CFUPIIntentCheckout(List<CFUPIApps> order, List<String> packageOrder) {
        this.order = order;
        this.packageOrder = packageOrder;
    }

    public static class CFUPIIntentBuilder {
        private List<CFUPIApps> order;
        private List<String> packageOrder;

        public CFUPIIntentBuilder setOrder(List<CFUPIApps> order) {
            this.order = order;
            return this;
        }

        public CFUPIIntentBuilder setOrderUsingPackageName(List<String> packageOrder) {
            this.packageOrder = packageOrder;
            return this;
        }

        public CFUPIIntentCheckout build() {
            return new CFUPIIntentCheckout(order, packageOrder);
        }
    }
}
