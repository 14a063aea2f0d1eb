/*
 * Adapts a Kotlin two-argument function into a CompoundButton.OnCheckedChangeListener, so
 * checked-state changes can be handled by a lambda.
 */
package app.wallet.ui;

import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeDelegate2 implements CompoundButton.OnCheckedChangeListener {
    /**
     * Receives the button and its new checked state. Its Unit result is discarded.
     */
    public final Function2<? super CompoundButton, ? super Boolean, Unit> handler;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Function2<? super CompoundButton, ? super Boolean, Unit> handler = this.handler;
        Intrinsics.checkNotNullParameter(handler, "$tmp0");
        // The primitive flag is boxed because Function2 takes object arguments.
        handler.invoke(compoundButton, Boolean.valueOf(z));
    }

    public CheckedChangeDelegate2(Function2<? super CompoundButton, ? super Boolean, Unit> handler) {
        this.handler = handler;
    }
}
