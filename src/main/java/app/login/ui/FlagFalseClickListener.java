/*
 * Click handler that switches a VerificationFragment to its non-email mode and refreshes it.
 */
package app.login.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FlagFalseClickListener implements View.OnClickListener {
    public final VerificationFragment fragment;
    public FlagFalseClickListener(VerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VerificationFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The flag is written before updateVerificationMode is called, so the refresh runs with
        // the new value already in place.
        fragment.isEmailSelected = false;
        fragment.updateVerificationMode();
    }
}
