/*
 * Runnable for the live-matches tabs that navigates to the fragment class matching the selected
 * tab. It also passes a screen key built from the activity's simple name and a suffix.
 */
package app.dashboard.listeners;

import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.main.dashboard.LiveMatchesAct;

import java.util.ArrayList;

import app.util.ScreenNames;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectRunnable implements Runnable {

    public final TabLayout tabs;

    public final LiveMatchesAct activity;

    @Override
    public final void run() {
        TabLayout tabs = this.tabs;
        LiveMatchesAct this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Position 0 is treated as the live tab. Every other position gets the Completed key, so
        // position 2 navigates with the Completed key to the class at index 2.
        if (tabs.getSelectedTabPosition() == 0) {
            String screenName = ScreenNames.screenKeyOf(LiveMatchesAct.class.getSimpleName() + "_Live");
            ArrayList fragmentArrayList = this$0.fragmentArrayList;
            if (fragmentArrayList != null) {
                this$0.navigateTo(
                        screenName,
                        fragmentArrayList.get(0).getClass()
                );
                return;
            }
            // Reached when fragmentArrayList has not been set yet; throws instead of navigating.
            Intrinsics.throwUninitializedPropertyAccessException("fragmentArrayList");
            throw null;
        }
        // getSelectedTabPosition returns -1 when no tab is selected, and the get call below then
        // throws IndexOutOfBoundsException.
        String screenName2 = ScreenNames.screenKeyOf(LiveMatchesAct.class.getSimpleName() + "_Completed");
        ArrayList fragmentArrayList2 = this$0.fragmentArrayList;
        if (fragmentArrayList2 != null) {
            this$0.navigateTo(
                    screenName2,
                    fragmentArrayList2.get(tabs.getSelectedTabPosition()).getClass()
            );
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentArrayList");
            throw null;
        }
    }

    public TabSelectRunnable(TabLayout tabs, LiveMatchesAct this$0) {
        this.tabs = tabs;
        this.activity = this$0;
    }
}
