package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct;

import app.wallet.ui.FilterTransactionDialog;

/**
 * An implementation for handling filter click events in TransactionsAct.
 *
 * This listener is responsible for showing a FilterTransactionDialog when the filter button is clicked,
 * based on the current filter settings.
 *
 * @property activity The instance of TransactionsAct invoking this listener.
 */
class TransactionsFilterClickListener(private val activity: TransactionsAct) : View.OnClickListener
{
    /**
     * Handles the click event for the filter button.
     *
     * Shows a FilterTransactionDialog based on the current filter settings.
     */
    override fun onClick(view: View?)
    {
        // The dialog starts from the current filter. A newly chosen filter comes back through
        // TransactionFilterHandler rather than being applied here.
        val dialog: FilterTransactionDialog = FilterTransactionDialog(
            activity.dateFilter,
            TransactionFilterHandler(activity)
        )

        // A fresh dialog is created and shown on every click under this fixed tag.
        dialog.show(activity.supportFragmentManager, "Transaction Filter Dialog")
    }
}
