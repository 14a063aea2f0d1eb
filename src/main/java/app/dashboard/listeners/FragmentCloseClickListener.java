/*
 * Dismisses the wallet balance dialog fragment when the view this listener is attached to is
 * clicked.
 */
package app.dashboard.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class FragmentCloseClickListener implements View.OnClickListener {

    public final WalletBalanceDialog fragment;

    public FragmentCloseClickListener(WalletBalanceDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.fragment;
        fragment.dismiss();
    }
}
