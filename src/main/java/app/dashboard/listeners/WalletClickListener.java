/*
 * Wallet-button handler for the home container fragment. It logs a wallet-click analytics event
 * with the current tab as its source, then opens the wallet balance dialog. The dialog's add-cash
 * action is wired to a DepositLauncher carrying a source bundle.
 */
package app.dashboard.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.R;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.helper.custom.CustomViewPager;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class WalletClickListener implements View.OnClickListener {

    public final HomeContainerFragment owner;

    @Override
    public final void onClick(View view) {
        HomeContainerFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The event source is the tab the wallet was opened from
        String tab = Screen.HOME.getValue();
        CustomViewPager vp_main = (CustomViewPager) this$0.findViewCached(R.id.vp_main);
        // Pager index 1 counts as My Match and any other index as Home. Index 0 gives HOME, index
        // 1 gives MY_MATCH, and index 2 gives HOME.
        if (vp_main.getCurrentItem() == 1) {
            tab = Screen.MY_MATCH.getValue();
        }

        // requireContext throws IllegalStateException if the fragment is detached, so no event is
        // logged and no dialog appears.
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AppUtils.logEvent(
                context,
                Event.WALLET_CLICK_EVENT.getValue(),
                MapsKt.mapOf(new Pair<>(EventProperty.SOURCE.getValue(), tab))
        );
        // The bundle's source is always HOME, whatever tab was recorded for the analytics event
        // above.
        Bundle args = new Bundle();
        args.putString("source", Screen.HOME.getValue());
        WalletBalanceDialog walletBalanceDialog = new WalletBalanceDialog(Screen.HOME.getValue());
        walletBalanceDialog.setCashClickListener(new DepositLauncher(this$0, args));
        // The dialog goes onto the parent fragment manager under the tag Wallet Balance Popup.
        walletBalanceDialog.show(this$0.getParentFragmentManager(), "Wallet Balance Popup");
    }

    public WalletClickListener(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
