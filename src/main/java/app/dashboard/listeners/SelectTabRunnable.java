/*
 * Runnable that makes the home container fragment's tab layout match its view pager. It selects
 * the tab at the pager's current index.
 */
package app.dashboard.listeners;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class SelectTabRunnable implements Runnable {

    public final HomeContainerFragment owner;

    @Override
    public final void run() {
        HomeContainerFragment this$0 = owner;
        ViewPager pager = this$0.viewPager;
        // Any missing piece stops the work silently: a null pager, a null layout, or no tab at
        // that index. For example, pager item 2 with only two tabs selects nothing.
        if (pager != null) {
            int index = pager.getCurrentItem();
            TabLayout layout = this$0.tabLayout;
            if (layout != null) {
                TabLayout.Tab tab = layout.getTabAt(index);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    public SelectTabRunnable(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
