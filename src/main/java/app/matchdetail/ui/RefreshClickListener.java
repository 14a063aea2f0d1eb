/*
 * Each click calls WinningBreakupFragment.refresh, passing null for its single argument; no other
 * state is kept.
 */
package app.matchdetail.ui;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final WinningBreakupFragment fragment;

    public RefreshClickListener(WinningBreakupFragment winningBreakupFragment) {
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refresh(null);
    }
}
