package app.dashboard.profile.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct;

/**
 * An implementation for handling back button click events in TransactionsAct.
 *
 * @property activity The instance of TransactionsAct invoking this listener.
 */
class TransactionsBackClickListener(private val activity: TransactionsAct) : View.OnClickListener
{
    /**
     * Handles the click event for the back button.
     *
     * Triggers the onBackPressed() method of the activity.
     */
    override fun onClick(view: View?) = activity.onBackPressed()
}
