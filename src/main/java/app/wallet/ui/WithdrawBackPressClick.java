/*
 * Click handler that forwards a back control in WithdrawFragment to the hosting activity's
 * onBackPressed.
 */
package app.wallet.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawBackPressClick implements View.OnClickListener {
    public final WithdrawFragment host;

    @Override
    public final void onClick(View view) {
        WithdrawFragment host = this.host;
        int i = WithdrawFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(host, "this$0");
        FragmentActivity activity = host.getActivity();
        // Once the fragment is detached, getActivity is null, and the click then has no effect
        // instead of crashing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public WithdrawBackPressClick(WithdrawFragment host) {
        this.host = host;
    }
}
