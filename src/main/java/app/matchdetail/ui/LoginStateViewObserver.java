/*
 * Each time it is notified, sets up the PlayerStatsFragment. It reads the fragment's arguments and
 * wires the login button and four sorting headers to their click handlers. Then it registers
 * PlayerStatsObserver on the session's login status. The observed value is not read.
 */
package app.matchdetail.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;

public final class LoginStateViewObserver implements Observer {
    public final PlayerStatsFragment fragment;

    public LoginStateViewObserver(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        PlayerStatsFragment playerStatsFragment = this.fragment;
        playerStatsFragment.readArguments();
        ((TextView) playerStatsFragment.findCachedView(R.id.layout_do_login).findViewById(R.id.btn_login)).setOnClickListener(new InnerLoginClickListener(playerStatsFragment));
        ((LinearLayout) playerStatsFragment.findCachedView(R.id.btn_point_sorting)).setOnClickListener(new ContestCodeViewClick(playerStatsFragment));
        ((LinearLayout) playerStatsFragment.findCachedView(R.id.btn_sel_by_sorting)).setOnClickListener(new ContestLeaderViewClick(playerStatsFragment));
        ((LinearLayout) playerStatsFragment.findCachedView(R.id.btn_sel_by_c_sorting)).setOnClickListener(new ContestPrizeViewClick(playerStatsFragment));
        ((LinearLayout) playerStatsFragment.findCachedView(R.id.btn_sel_by_vc_sorting)).setOnClickListener(new ContestFragViewClick(playerStatsFragment));
        // With the fragment as lifecycle owner, LiveData drops this observer when the fragment is
        // destroyed. It also delivers the current login status to it as soon as the fragment is
        // active.
        playerStatsFragment.getSessionManager().getLoginStatus().observe(playerStatsFragment, new PlayerStatsObserver(playerStatsFragment));
    }
}
