/*
 * Hands a tap on the share-other card to the fragment's shareReferCode along with the clicked
 * view.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ShareOtherClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ShareOtherClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // The SMS card's listener makes this same call, so the clicked view is the only thing that
        // differs between the two.
        profileFragment.shareReferCode(view);
    }
}
