package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct;

import app.network3.showAlertDialog;

/**
 * An implementation for handling cancel click events in TransactionsAct.
 *
 * This listener is responsible for asking for confirmation before a withdrawal request
 * is cancelled when the cancel button is clicked.
 *
 * @property activity The instance of TransactionsAct invoking this listener.
 */
class TransactionsCancelClickListener(private val activity: TransactionsAct) : View.OnClickListener
{
    /**
     * Handles the click event for the cancel button.
     *
     * Shows a confirmation dialog for cancelling the pending withdrawal request.
     */
    override fun onClick(view: View?)
    {
        // With no pending withdrawal, the message shows an amount of "0". Nothing is cancelled in
        // this click: CancelWithdrawalTask is handed to the dialog's yes button.
        showAlertDialog(
            activity,
            activity.getString(R.string.confirmation),
            activity.getString(R.string.confirm_cancel_withdraw_request, activity.pendingWithdrawal?.amount ?: "0"),
            activity.getString(R.string.yes),
            CancelWithdrawalTask(activity)
        )
    }
}
