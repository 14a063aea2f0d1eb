package com.cashfree.pg.network;

/** Stand-in for the Cashfree payment SDK's HTTP method names (the SDK is not served by any registry). */
public enum MethodType {
    GET,
    POST
}
