/*
 * Click handler that forwards a back control in DepositOptionsFragment to the hosting activity's
 * onBackPressed.
 */
package app.wallet.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DepositOptionsBackPressClick implements View.OnClickListener {
    public final DepositOptionsFragment host;

    @Override
    public final void onClick(View view) {
        DepositOptionsFragment host = this.host;
        int i = DepositOptionsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(host, "this$0");
        FragmentActivity activity = host.getActivity();
        // This is null when the fragment is no longer attached, and the click is then ignored
        // rather than throwing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public DepositOptionsBackPressClick(DepositOptionsFragment host) {
        this.host = host;
    }
}
