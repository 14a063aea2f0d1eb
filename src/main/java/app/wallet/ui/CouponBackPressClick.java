/*
 * Click handler that forwards a back control in ApplyCouponFragment to the hosting activity's
 * onBackPressed, leaving back-stack handling to the activity.
 */
package app.wallet.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CouponBackPressClick implements View.OnClickListener {
    public final ApplyCouponFragment host;

    @Override
    public final void onClick(View view) {
        ApplyCouponFragment host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        FragmentActivity activity = host.getActivity();
        // A detached fragment has no activity, so the click then does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public CouponBackPressClick(ApplyCouponFragment host) {
        this.host = host;
    }
}
