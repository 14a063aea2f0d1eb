package com.cashfree.pg.core.api.ui;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in for a Cashfree payment SDK screen (the SDK is not served by any registry); the app never opens it. */
public class CFCoreUPIPaymentActivity extends AppCompatActivity {
}
