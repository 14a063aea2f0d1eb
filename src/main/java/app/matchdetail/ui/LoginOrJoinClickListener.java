/*
 * Click handler on MyTeamsFragment that branches on login state: a logged-in user goes to the team
 * editor, anyone else to InnerLoginAct.
 */
package app.matchdetail.ui;

import android.view.View;

import app.base.BaseFragment2;
import com.tornera.fantasy.main.dashboard.InnerLoginAct;

public final class LoginOrJoinClickListener implements View.OnClickListener {
    public final MyTeamsFragment fragment;

    public LoginOrJoinClickListener(MyTeamsFragment myTeamsFragment) {
        this.fragment = myTeamsFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getNetworkHelper().isLoggedIn()) {
            // openTeamEditor receives null; no team is passed from this click.
            fragment.openTeamEditor(null);
        } else {
            fragment.startActivity2(InnerLoginAct.class, null, null, true, false);
        }
    }
}
