/*
 * Forwards a click to the profile fragment's option handler, using the transactions title string
 * as the option.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionsTitleClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        String string = profileFragment.getString(R.string.transactions_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.transactions_title)");
        // The option is passed as the localized title text, not as an id or constant.
        profileFragment.onOptionClicked(string);
    }

    public TransactionsTitleClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }
}
