/*
 * Reports the home tab bar's current tab as a page: openPage gets Home_ plus the tab's title, and
 * the tab's fragment class.
 */
package app.contest.filter;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectRunnable implements Runnable {
    public final HomeFragment fragment;
    public final TabLayout tabLayout;

    public TabSelectRunnable(TabLayout tabLayout, HomeFragment fragment) {
        this.tabLayout = tabLayout;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        TabLayout this_run = this.tabLayout;
        HomeFragment this$0 = this.fragment;
        int startIndex = HomeFragment.START_INDEX;
        // A position of -1 means no tab is selected, so nothing is reported. If the tab has no
        // fragment class, the TabLayout's own class is passed instead.
        if (this_run.getSelectedTabPosition() >= 0) {
            this$0.openPage("Home_" + this$0.getTabFragments().get(this_run.getSelectedTabPosition()).getTitle(), this$0.getTabFragments().get(this_run.getSelectedTabPosition()).getFragmentClass() != null ? this$0.getTabFragments().get(this_run.getSelectedTabPosition()).getFragmentClass() : this_run.getClass());
        }

    }

}
