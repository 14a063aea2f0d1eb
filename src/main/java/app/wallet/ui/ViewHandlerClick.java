/*
 * Click handler that passes whatever view was clicked straight to the WithdrawFragment's
 * selectPayoutType.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewHandlerClick implements View.OnClickListener {
    public final WithdrawFragment host;

    @Override
    public final void onClick(View view) {
        WithdrawFragment host = this.host;
        int i = WithdrawFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The view is handed on unchanged, with no check or other state change here.
        host.selectPayoutType(view);
    }

    public ViewHandlerClick(WithdrawFragment host) {
        this.host = host;
    }
}
