/*
 * Click handler that opens the from-date picker of a FilterTransactionDialog. The picker is preset
 * to the dialog's fromDate, and a FromDateSetter writes the chosen date back.
 */
package app.wallet.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerOpenClick implements View.OnClickListener {
    public final FilterTransactionDialog host;

    @Override
    public final void onClick(View view) {
        FilterTransactionDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        DatePickerDialog createDatePickerDialog = host.createDatePickerDialog(host.fromDate, new FromDateSetter(host));
        DatePicker datePicker = createDatePickerDialog.getDatePicker();
        Calendar calendar = host.toDate;
        // Caps the from date at the chosen to date, so a range can never start after it ends. With
        // no to date set yet, the cap is the current time, which blocks future dates.
        datePicker.setMaxDate(calendar != null ? calendar.getTimeInMillis() : System.currentTimeMillis());
        createDatePickerDialog.show();
    }

    public DatePickerOpenClick(FilterTransactionDialog host) {
        this.host = host;
    }
}
