/*
 * Click handler that makes a back control in ViewBankFragment behave like the system back button
 * by forwarding to the hosting activity.
 */
package app.wallet.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressClick implements View.OnClickListener {
    public final ViewBankFragment host;

    @Override
    public final void onClick(View view) {
        ViewBankFragment host = this.host;
        int i = ViewBankFragment.NO_ARG;
        Intrinsics.checkNotNullParameter(host, "this$0");
        FragmentActivity activity = host.getActivity();
        // getActivity returns null once the fragment is detached, so a late click is dropped
        // instead of crashing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public BackPressClick(ViewBankFragment host) {
        this.host = host;
    }
}
