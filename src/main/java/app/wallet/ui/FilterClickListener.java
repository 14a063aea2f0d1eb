/*
 * Closes the transaction filter dialog without building a filter or calling onFilterSelected, so
 * nothing is reported back to the caller.
 */
package app.wallet.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterTransactionDialog fragment;

    public FilterClickListener(FilterTransactionDialog filterTransactionDialog) {
        this.fragment = filterTransactionDialog;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }
}
