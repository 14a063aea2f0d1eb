package com.cashfree.pg.core.api.exception;

/**
 * Stand-in for the Cashfree payment SDK's checked exception (the SDK is not served by any
 * registry). The app only names it in throws clauses (ApiCallback2.onSuccess and its callers).
 */
public class CFException extends Exception {
    public CFException(String message) {
        super(message);
    }
}
