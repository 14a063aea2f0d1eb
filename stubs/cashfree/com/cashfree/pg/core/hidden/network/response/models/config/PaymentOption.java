package com.cashfree.pg.core.hidden.network.response.models.config;

/** Stand-in for the Cashfree payment SDK's payment option model (the SDK is not served by any registry): only the name the app sorts by. */
public class PaymentOption {
    private String sanitizedName;

    public String getSanitizedName() {
        return sanitizedName;
    }
}
