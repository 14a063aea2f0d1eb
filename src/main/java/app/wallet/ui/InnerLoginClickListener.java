/*
 * Opens InnerLoginAct from the profile screen when the bound view is clicked.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.main.dashboard.InnerLoginAct;

import app.base.BaseFragment2;

import kotlin.jvm.internal.Intrinsics;

public final class InnerLoginClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // Goes through the fragment's startActivity2 helper with no bundle, a null third argument
        // and the flags true and false.
        profileFragment.startActivity2(InnerLoginAct.class, null, null, true, false);
    }

    public InnerLoginClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
