/*
 * Adapts a Kotlin two-argument function to CompoundButton's checked-change listener, passing the
 * button and its new checked state straight through.
 */
package app.wallet.ui;

import android.widget.CompoundButton;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeDelegate implements CompoundButton.OnCheckedChangeListener {
    public final Function2 handler;

    public CheckedChangeDelegate(Function2 callback) {
        this.handler = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Function2 callback = this.handler;
        Intrinsics.checkNotNullParameter(callback, "$tmp0");
        // The primitive state is boxed because Function2 takes only objects.
        callback.invoke(compoundButton, Boolean.valueOf(isChecked));
    }
}
