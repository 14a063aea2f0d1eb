/*
 * Refreshes the player-count badges on the create-team tabs from the latest role groups. It is
 * posted from PlayerRoleListObserver. A first pass, repeated once per pager child, writes the
 * selected tab's count into its badge. It also copies that count into one activity field chosen by
 * the tab position. A second pass sets every tab's badge from the group at the same index. A null
 * or empty role list skips both passes.
 */
package app.banner.listener;

import android.view.View;

import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel;
import com.tornera.fantasy.helper.custom.CustomViewPager;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

import java.util.ArrayList;

public final class TabPlayerCountUpdater implements Runnable {

    public final ArrayList roles;
    public final CreateTeamsAct activity;

    public TabPlayerCountUpdater(ArrayList roles, CreateTeamsAct activity) {
        this.roles = roles;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList roles = this.roles;
        CreateTeamsAct createTeamsAct = activity;
        if (roles != null && !roles.isEmpty()) {
            int childCount = ((CustomViewPager) createTeamsAct.findCachedView(R.id.vp_create_team)).getChildCount();
            for (int i = 0; i < childCount; i++) {
                // Each pass of this loop reads the same selected tab, so the outcome matches a
                // single pass.
                TabLayout.Tab selectedTab = ((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getTabAt(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition());
                View customView = selectedTab == null ? null : selectedTab.getCustomView();
                MaterialTextView countView = customView == null ? null : (MaterialTextView) customView.findViewById(R.id.tv_player_count);
                if (countView != null) {
                    // The selected tab position indexes roles directly, so roles needs an entry at
                    // that position.
                    countView.setText(String.valueOf(((PlayerRoleModel) roles.get(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition())).getTotalSelectedPlayerCount()));
                }
                int selectedTabPosition = ((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition();
                // Positions 0 to 3 store the count in tabCount, maxPlayers, minPlayers or teamSize
                // in that order. For example, selected tab 2 with 3 picks sets minPlayers to 3.
                // Any other position stores nothing.
                if (selectedTabPosition == 0) {
                    createTeamsAct.tabCount = ((PlayerRoleModel) roles.get(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition())).getTotalSelectedPlayerCount();
                } else if (selectedTabPosition == 1) {
                    createTeamsAct.maxPlayers = ((PlayerRoleModel) roles.get(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition())).getTotalSelectedPlayerCount();
                } else if (selectedTabPosition == 2) {
                    createTeamsAct.minPlayers = ((PlayerRoleModel) roles.get(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition())).getTotalSelectedPlayerCount();
                } else if (selectedTabPosition == 3) {
                    createTeamsAct.teamSize = ((PlayerRoleModel) roles.get(((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getSelectedTabPosition())).getTotalSelectedPlayerCount();
                }
                // This logs the badge view object, or null, not the count.
                AppUtils.logDebug("PlayerCount: " + countView);
            }
        }
        // refresh the player count badge on every tab
        CustomViewPager customViewPager = (CustomViewPager) createTeamsAct.findCachedView(R.id.vp_create_team);
        // The page count drives the loop. The loop is skipped when roles is null or empty;
        // otherwise roles must hold an entry for every page whose tab has a badge.
        int pageCount = roles == null || roles.isEmpty() ? 0 : customViewPager.getChildCount();
        for (int index = 0; index < pageCount; index++) {
            // A tab with no custom view or no count view is skipped, and its badge is left
            // unchanged.
            TabLayout.Tab tab = ((TabLayout) createTeamsAct.findCachedView(R.id.tab_create_team)).getTabAt(index);
            View tabView = tab == null ? null : tab.getCustomView();
            MaterialTextView tabCountView = tabView == null ? null : (MaterialTextView) tabView.findViewById(R.id.tv_player_count);
            if (tabCountView != null) {
                tabCountView.setText(String.valueOf(((PlayerRoleModel) roles.get(index)).getTotalSelectedPlayerCount()));
            }
        }
    }
}
