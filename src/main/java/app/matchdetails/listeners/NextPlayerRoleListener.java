/*
 * Moves the team preview's player-role pager forward by one page on each tap.
 */
package app.matchdetails.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;

public final class NextPlayerRoleListener implements View.OnClickListener {
    public final TeamPreviewAct activity;

    public NextPlayerRoleListener(TeamPreviewAct teamPreviewAct) {
        this.activity = teamPreviewAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamPreviewAct teamPreviewAct = this.activity;
        ViewPager viewPager = (ViewPager) teamPreviewAct.findCachedView(R.id.vp_player_role);
        // No bound is checked here because ViewPager clamps the index to its last page. A tap
        // while already on the last page therefore leaves the pager where it is.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        ((ViewPager) teamPreviewAct.findCachedView(R.id.vp_player_role)).setCurrentItem(viewPager.getCurrentItem());
    }
}
