/*
 * Runnable that reads the selected tab of the fragment's status TabLayout and opens the matching
 * page through MyMatchesFragment.openPage. The page name is built as "My" + status + "_" + the
 * "15" argument. The page class is the class of the fragList entry at the same index as the tab.
 * Position 0 maps to Upcoming, 1 maps to Live, and any other position maps to Completed.
 */
package app.mymatches.ui;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;


public final class TabSelectRunnable implements Runnable {
    public final MyMatchesFragment matchesFragment;

    @Override
    public void run() {
        MyMatchesFragment matchesFragment = this.matchesFragment;
        Intrinsics.checkNotNullParameter(matchesFragment, "this$0");
        TabLayout tabLayout = (TabLayout) matchesFragment.findCachedViewById(R.id.tab_cricket_my_matches_status);
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        // Example: if the arguments hold "abc" under "15" and tab 0 is selected, the page name is
        // "My", then the string form of MatchStatus.Upcoming, then "_abc".
        if (selectedTabPosition == 0) {
            StringBuilder builder = new StringBuilder("My");
            builder.append(MatchStatus.Upcoming);
            char separator = '_';
            builder.append(separator);
            Bundle arguments = matchesFragment.getArguments();
            // If there is no arguments Bundle or no "15" key, argument is null.
            // StringBuilder.append(null) adds the text "null", so the page name ends in "_null".
            String argument = arguments != null ? arguments.getString("15") : null;
            String page = builder.append(argument).toString();
            ArrayList fragList = matchesFragment.fragList;
            // fragList is a late-initialised property. Reading it before it is set raises
            // UninitializedPropertyAccessException naming "fragList".
            if (fragList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragList");
                throw null;
            }
            // The class comes from the same index as the tab, so names and classes only match if
            // fragList is stored in tab order: Upcoming, Live, Completed.
            matchesFragment.openPage(page, fragList.get(selectedTabPosition).getClass());
        } else if (selectedTabPosition != 1) {
            StringBuilder builder = new StringBuilder("My");
            builder.append(MatchStatus.Completed);
            char separator = '_';
            builder.append(separator);
            Bundle arguments = matchesFragment.getArguments();
            String argument = arguments != null ? arguments.getString("15") : null;
            String page = builder.append(argument).toString();
            ArrayList fragList = matchesFragment.fragList;
            if (fragList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragList");
                throw null;
            }
            matchesFragment.openPage(page, fragList.get(selectedTabPosition).getClass());
        } else {
            StringBuilder builder = new StringBuilder("My");
            builder.append(MatchStatus.Live);
            char separator = '_';
            builder.append(separator);
            Bundle arguments = matchesFragment.getArguments();
            String argument = arguments != null ? arguments.getString("15") : null;
            String page = builder.append(argument).toString();
            ArrayList fragList = matchesFragment.fragList;
            if (fragList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fragList");
                throw null;
            }
            matchesFragment.openPage(page, fragList.get(selectedTabPosition).getClass());
        }
    }

    public TabSelectRunnable(MyMatchesFragment matchesFragment) {
        this.matchesFragment = matchesFragment;
    }
}
