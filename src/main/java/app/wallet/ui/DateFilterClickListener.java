/*
 * Applies the transaction filter dialog. It turns the period checkboxes and the chosen dates into
 * a single DateFilter, hands that filter to the dialog's onFilterSelected callback, and then
 * closes the dialog.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.CheckBox;

import com.tornera.fantasy.R;

import java.util.Calendar;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DateFilterClickListener implements View.OnClickListener {
    public final FilterTransactionDialog fragment;

    public DateFilterClickListener(FilterTransactionDialog filterTransactionDialog) {
        this.fragment = filterTransactionDialog;
    }

    @Override
    public final void onClick(View view) {
        Function1<DateFilter, Unit> callback;
        DateFilter dateFilter;
        FilterTransactionDialog filterTransactionDialog = this.fragment;
        Intrinsics.checkNotNullParameter(filterTransactionDialog, "this$0");
        // The boxes are tested in this order and the first checked one wins; with none checked
        // and no dates the filter is All.
        if (((CheckBox) filterTransactionDialog.findCachedView(R.id.rb_this_week)).isChecked()) {
            dateFilter = DateFilter.ThisWeek.INSTANCE;
        } else if (((CheckBox) filterTransactionDialog.findCachedView(R.id.rb_this_month)).isChecked()) {
            dateFilter = DateFilter.ThisMonth.INSTANCE;
        } else if (((CheckBox) filterTransactionDialog.findCachedView(R.id.rb_this_year)).isChecked()) {
            dateFilter = DateFilter.ThisYear.INSTANCE;
        } else if (filterTransactionDialog.fromDate == null && filterTransactionDialog.toDate == null) {
            dateFilter = DateFilter.All.INSTANCE;
        } else {
            // A custom range may be open on one side. With only fromDate set, for example, the
            // pair is (fromMillis, null). Each end is its Calendar's epoch milliseconds.
            Calendar calendar = filterTransactionDialog.fromDate;
            Long toMillis = null;
            Long fromMillis = calendar == null ? null : Long.valueOf(calendar.getTimeInMillis());
            Calendar toCalendar = filterTransactionDialog.toDate;
            if (toCalendar != null) {
                toMillis = Long.valueOf(toCalendar.getTimeInMillis());
            }
            dateFilter = new DateFilter.CustomRange(new Pair<>(fromMillis, toMillis));
        }
        // The callback may be unset. The filter is then dropped, but the dialog still closes
        // below.
        if (!(filterTransactionDialog.onFilterSelected == null || (callback = filterTransactionDialog.onFilterSelected) == null)) {
            callback.invoke(dateFilter);
        }
        filterTransactionDialog.dismiss();
    }
}
