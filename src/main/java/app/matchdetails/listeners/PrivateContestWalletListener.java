package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.QuareLiaAct;

import app.dashboard.listeners.WalletBalanceDialog;

/**
 * Shows the balance popup tagged with the private contest screen. Unlike the league wallet, no
 * click event is logged.
 */
public final class PrivateContestWalletListener implements View.OnClickListener {
    public final QuareLiaAct activity;

    public PrivateContestWalletListener(QuareLiaAct quareLiaAct) {
        this.activity = quareLiaAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuareLiaAct quareLiaAct = this.activity;
        WalletBalanceDialog walletBalanceDialog = new WalletBalanceDialog(Screen.PRIVATE_CONTEST.getValue());
        // Picking cash runs OpenQuareLiaAction for this activity.
        walletBalanceDialog.setCashClickListener(new OpenQuareLiaAction(quareLiaAct));
        walletBalanceDialog.showDialog(quareLiaAct.getSupportFragmentManager(), "Wallet Balance Popup");
    }
}
