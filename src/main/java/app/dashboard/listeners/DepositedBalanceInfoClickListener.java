/*
 * Shows the deposited-balance tooltip of the wallet balance dialog, anchored to the tapped view.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class DepositedBalanceInfoClickListener implements View.OnClickListener {

    public final WalletBalanceDialog fragment;

    @Override
    public final void onClick(View view) {
        WalletBalanceDialog this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The view is null-checked first because it is passed on as the tooltip's anchor.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this$0.showTooltip(view, R.string.deposited_balance_info);
    }

    public DepositedBalanceInfoClickListener(WalletBalanceDialog fragment) {
        this.fragment = fragment;
    }
}
