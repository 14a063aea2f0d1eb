/*
 * Click handler that makes an OtpVerifyFragment's host activity run its back-press handling, as if
 * the system back button had been pressed.
 */
package app.login.ui;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class BackPressClickListener implements View.OnClickListener {
    public final OtpVerifyFragment fragment;
    public BackPressClickListener(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ComponentActivity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of throwing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
