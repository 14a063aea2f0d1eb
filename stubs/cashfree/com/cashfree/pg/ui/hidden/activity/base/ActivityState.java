package com.cashfree.pg.ui.hidden.activity.base;

/** Stand-in for the Cashfree payment SDK's activity lifecycle states (the SDK is not served by any registry). */
public enum ActivityState {
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onRestart,
    onAttachedToWindow,
    onDetachedFromWindow
}
