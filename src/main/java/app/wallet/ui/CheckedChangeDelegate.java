package app.wallet.ui;

import android.widget.CompoundButton;

import j.v.a.p;
import j.v.b.Intrinsics;

/**
 * Forwards every checked change to the handler, with the button and its new state as a Boolean.
 */
public final class CheckedChangeDelegate implements CompoundButton.OnCheckedChangeListener {
    public final p handler;

    public CheckedChangeDelegate(p callback) {
        this.handler = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        p callback = this.handler;
        Intrinsics.g(callback, "$tmp0");
        callback.g(compoundButton, Boolean.valueOf(isChecked));
    }
}
