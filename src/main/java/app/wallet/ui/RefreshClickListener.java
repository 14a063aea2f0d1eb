/*
 * Close action of the promo dialog. It hides the keyboard and dismisses the dialog without
 * checking any code, leaving selectedCode as it was.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshClickListener implements View.OnClickListener {
    public final PromocodeDialogFragment fragment;

    public RefreshClickListener(PromocodeDialogFragment promocodeDialogFragment) {
        this.fragment = promocodeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PromocodeDialogFragment promocodeDialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(promocodeDialogFragment, "this$0");
        promocodeDialogFragment.hideKeyboardAndDismiss();
    }
}
