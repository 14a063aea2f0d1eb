/*
 * Shows the cash-bonus tooltip of the wallet balance dialog, anchored to the view that was tapped.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class CashBonusInfoClickListener implements View.OnClickListener {

    public final WalletBalanceDialog fragment;

    @Override
    public final void onClick(View view) {
        WalletBalanceDialog this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Fails fast if the click arrives without a view, because the tooltip needs an anchor.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        this$0.showTooltip(view, R.string.cash_bonus);
    }

    public CashBonusInfoClickListener(WalletBalanceDialog fragment) {
        this.fragment = fragment;
    }
}
