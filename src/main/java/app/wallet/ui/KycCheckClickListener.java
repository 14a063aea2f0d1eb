/*
 * Click handler on the profile screen that asks the profile controller to fetch KYC details.
 */
package app.wallet.ui;

import android.view.View;

import app.banner.presenter.KycPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class KycCheckClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // Passes ProfileFragment.class to fetchKycDetails; the fetched result is handled
        // elsewhere, not in this listener.
        profileFragment.getProfileController().fetchKycDetails(ProfileFragment.class);
    }

    public KycCheckClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
