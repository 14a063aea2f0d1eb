/*
 * Click handler that ends the login flow by calling finishToHome on the fragment, seen through its
 * BaseFragment3 type, without checking any entered data.
 */
package app.login.ui;

import android.view.View;

import app.base.BaseFragment3;

import kotlin.jvm.internal.Intrinsics;

public final class SkipClickListener implements View.OnClickListener {
    public final LoginFragment fragment;
    public SkipClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment3 fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.finishToHome();
    }
}
