/*
 * Reset action of the filter dialog. It clears the chosen dates and the period selection, but
 * keeps the dialog open and reports nothing to onFilterSelected.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ReloadClickListener implements View.OnClickListener {
    public final FilterTransactionDialog fragment;

    public ReloadClickListener(FilterTransactionDialog filterTransactionDialog) {
        this.fragment = filterTransactionDialog;
    }

    @Override
    public final void onClick(View view) {
        FilterTransactionDialog filterTransactionDialog = this.fragment;
        Intrinsics.checkNotNullParameter(filterTransactionDialog, "this$0");
        // The dates are cleared before the period selection.
        filterTransactionDialog.clearDates();
        filterTransactionDialog.clearRadioButtons();
    }
}
