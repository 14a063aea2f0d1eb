/*
 * Observer that refreshes the wallet and notification icons on match detail whenever it is
 * notified. The emitted value is ignored; only the login state and the match status are read.
 */
package app.matchdetails.listeners;

import androidx.appcompat.widget.AppCompatImageView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import androidx.lifecycle.Observer;

public final class WalletVisibilityObserver implements Observer {
    public final MatchDetailAct activity;

    public WalletVisibilityObserver(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // g.s.Observer
    public final void onChanged(Object obj) {
        boolean showNotification = false;
        MatchDetailAct activity = this.activity;
        // Notifications that arrive while the activity is finishing or destroyed are skipped,
        // because its views are no longer being shown.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            AppCompatImageView walletView = (AppCompatImageView) activity.findCachedView(R.id.iv_wallet_balance);
            boolean showWallet = false;
            // The wallet icon appears only for a logged-in user on an upcoming match.
            if (activity.getSessionManager().isLoggedIn()) {
                MatchModel matchModel = activity.matchModel;
                if (matchModel.getMatchStatus() == MatchStatus.Upcoming) {
                    showWallet = true;
                }
            }
            // The values 0 and 8 are VISIBLE and GONE, so a hidden icon takes up no layout space.
            walletView.setVisibility(showWallet ? 0 : 8);
            AppCompatImageView notificationView = (AppCompatImageView) activity.findCachedView(R.id.iv_notification);
            // The notification icon depends on login state alone, so it also shows for live and
            // finished matches.
            if (activity.getSessionManager().isLoggedIn()) {
                showNotification = true;
            }
            notificationView.setVisibility(showNotification ? 0 : 8);
        }
    }
}
