package com.cashfree.pg.core.api.utils;

/** Stand-in for the Cashfree payment SDK's error answer (the SDK is not served by any registry). */
public class CFErrorResponse {
    private final String status;
    private final String message;

    public CFErrorResponse(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
