/*
 * When tapped on match detail, logs a wallet click event with the league screen as its source. It
 * then shows the wallet balance dialog for that screen, with the cash action bound to an
 * OpenDepositAction for the same activity.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import app.dashboard.listeners.WalletBalanceDialog;
import app.util.AppUtils;
import kotlin.Pair;

public final class WalletClickListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public WalletClickListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        // The event is logged before the dialog is built, so it is recorded even if creating or
        // showing the dialog fails afterwards.
        AppUtils.logEvent(activity, Event.WALLET_CLICK_EVENT.getValue(), AppUtils.propertiesOf(new Pair<>(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue())));
        WalletBalanceDialog walletBalanceDialog = new WalletBalanceDialog(Screen.LEAGUE.getValue());
        walletBalanceDialog.setCashClickListener(new OpenDepositAction(activity));
        walletBalanceDialog.showDialog(activity.getSupportFragmentManager(), "Wallet Balance Popup");
    }
}
