/*
 * Shows a tooltip explaining the winnings balance on the profile screen, anchored to the clicked
 * view.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class WinBalanceInfoClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // The clicked view is the tooltip anchor, so a null view fails here with
        // NullPointerException.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        profileFragment.showTooltip(view, R.string.win_balance_info);
    }

    public WinBalanceInfoClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
