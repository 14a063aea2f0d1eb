/*
 * Opens LeaderboardDetailAct on click, passing the view model's selected category in a Bundle
 * under the key "67".
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.core.os.BundleKt;

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class OpenDetailClickListener implements View.OnClickListener {
    public final SeriesLeaderboardFragment fragment;
    public OpenDetailClickListener(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SeriesLeaderboardFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Class<LeaderboardDetailAct> cls = LeaderboardDetailAct.class;
        Pair[] params = new Pair[1];
        // The category is read when the click happens, not when the listener is built. A later
        // change of selection is therefore picked up without making a new listener.
        LeaderboardCategory selectedCategory = this$0.getViewModel().selectedCategory;
        params[0] = new Pair<>("67", selectedCategory);
        this$0.startActivity2(cls, BundleKt.bundleOf(params), null, false, false);
    }
}
