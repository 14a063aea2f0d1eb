/*
 * Adapts a Kotlin three-argument function into a DatePickerDialog.OnDateSetListener, forwarding
 * the picked date as boxed Integers.
 */
package app.wallet.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class DateSetDelegate implements DatePickerDialog.OnDateSetListener {
    public final Function3<? super Integer, ? super Integer, ? super Integer, Unit> listener;

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Function3<? super Integer, ? super Integer, ? super Integer, Unit> listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Arguments keep DatePickerDialog's order of year, month, then day of month. The month is
        // zero-based, so March arrives as 2.
        listener.invoke(Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3));
    }

    public DateSetDelegate(Function3<? super Integer, ? super Integer, ? super Integer, Unit> listener) {
        this.listener = listener;
    }
}
