package com.cashfree.pg.core.api.state;

/** Stand-in for the Cashfree payment SDK's payment modes (the SDK is not served by any registry): the modes the app's files name. */
public enum PaymentMode {
    CARD,
    EMI_CARD,
    NET_BANKING,
    QR_CODE,
    UPI_COLLECT,
    UPI_INTENT
}
