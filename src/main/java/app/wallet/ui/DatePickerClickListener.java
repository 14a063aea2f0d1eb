/*
 * Opens a date picker for the end of the custom range. It starts from the dialog's current toDate
 * and reports the picked day through ToDateSetter.
 */
package app.wallet.ui;

import android.app.DatePickerDialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerClickListener implements View.OnClickListener {
    public final FilterTransactionDialog fragment;

    public DatePickerClickListener(FilterTransactionDialog filterTransactionDialog) {
        this.fragment = filterTransactionDialog;
    }

    @Override
    public final void onClick(View view) {
        FilterTransactionDialog filterTransactionDialog = this.fragment;
        Intrinsics.checkNotNullParameter(filterTransactionDialog, "this$0");
        DatePickerDialog createDatePickerDialog = filterTransactionDialog.createDatePickerDialog(filterTransactionDialog.toDate, new ToDateSetter(filterTransactionDialog));
        // Capping the picker at the current time keeps future days out of the selectable range.
        createDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        createDatePickerDialog.show();
    }
}
