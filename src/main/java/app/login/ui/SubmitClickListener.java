/*
 * Click handler that hands the fragment's login view model two action objects, ResendOtpAction and
 * then LoaderDismissAction, both built on the same OtpVerifyFragment.
 */
package app.login.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final OtpVerifyFragment fragment;
    public SubmitClickListener(OtpVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OtpVerifyFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Which action runs, and when, is decided inside onSuccessOrError.
        fragment.getLoginViewModel().onSuccessOrError(new ResendOtpAction(fragment), new LoaderDismissAction(fragment));
    }
}
