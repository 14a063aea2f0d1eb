/*
 * Shows the wallet balance dialog from the private league screen, labelled with the
 * private-contest screen value. The dialog's cash action is wired to an OpenPrivateLeagueAction
 * bound to the same activity.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;

import app.dashboard.listeners.WalletBalanceDialog;

public final class PrivateContestWalletListener implements View.OnClickListener {
    public final PrivateLeagueAct activity;

    public PrivateContestWalletListener(PrivateLeagueAct privateLeagueAct) {
        this.activity = privateLeagueAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrivateLeagueAct privateLeagueAct = this.activity;
        WalletBalanceDialog walletBalanceDialog = new WalletBalanceDialog(Screen.PRIVATE_CONTEST.getValue());
        walletBalanceDialog.setCashClickListener(new OpenPrivateLeagueAction(privateLeagueAct));
        // The fragment tag matches the one the match detail wallet listener uses, so both screens
        // add the popup under the same tag.
        walletBalanceDialog.showDialog(privateLeagueAct.getSupportFragmentManager(), "Wallet Balance Popup");
    }
}
