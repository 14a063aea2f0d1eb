package app.leaderboard.ui;

import android.view.View;

import app.base.BaseFragment2;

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
        int DEFAULT_INDEX = SeriesLeaderboardFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Class<LeaderboardDetailAct> cls = LeaderboardDetailAct.class;
        Pair[] params = new Pair[1];
        LeaderboardCategory selectedCategory = this$0.getViewModel().selectedCategory;
        // The detail screen must read the category under this same key. A null selection is passed
        // on as is.
        params[0] = new Pair<>("67", selectedCategory);
        BaseFragment2.startActivity2(this$0, cls, g.k.b.f_2.d(params), null, false,
            false, 20, null);
    }
}
