/*
 * Closes a WinningBreakupFragment screen the way the back key would, by calling onBackPressed on
 * the fragment's activity.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackPressContestClick2 implements View.OnClickListener {
    public final WinningBreakupFragment fragment;

    public BackPressContestClick2(WinningBreakupFragment winningBreakupFragment) {
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = fragment.getActivity();
        // Nothing happens when getActivity returns null, as it does after the fragment is
        // detached.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
