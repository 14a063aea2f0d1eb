/*
 * Opens the in-app login screen, InnerLoginAct, from PlayerStatsFragment on each click, with no
 * extras, through the fragment's startActivity2 helper.
 */
package app.matchdetail.ui;

import android.view.View;

import app.base.BaseFragment2;
import com.tornera.fantasy.main.dashboard.InnerLoginAct;

public final class InnerLoginClickListener implements View.OnClickListener {
    public final PlayerStatsFragment fragment;

    public InnerLoginClickListener(PlayerStatsFragment playerStatsFragment) {
        this.fragment = playerStatsFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivity2(InnerLoginAct.class, null, null, true, false);
    }
}
