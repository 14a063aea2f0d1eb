/*
 * Click handler on LoginFragment that hides the keyboard and then asks the object returned by
 * getTrueSdk for the user profile, passing the fragment as the receiver.
 */
package app.login.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.network3.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileFetchClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    public ProfileFetchClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LoginFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            CommonUtilsKt.hideKeyboard(activity);
        }
        // The profile request is made only when isUsable is true; otherwise the click only closes
        // the keyboard.
        if (fragment.getTrueSdk().isUsable()) {
            fragment.getTrueSdk().getUserProfile(fragment);
        }
    }
}
