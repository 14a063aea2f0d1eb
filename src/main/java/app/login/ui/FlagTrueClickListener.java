/*
 * Click handler that switches a VerificationFragment to its email mode and refreshes it.
 */
package app.login.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FlagTrueClickListener implements View.OnClickListener {
    public final VerificationFragment fragment;
    public FlagTrueClickListener(VerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VerificationFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is set first, so updateVerificationMode runs with the email choice already
        // stored.
        fragment.isEmailSelected = true;
        fragment.updateVerificationMode();
    }
}
