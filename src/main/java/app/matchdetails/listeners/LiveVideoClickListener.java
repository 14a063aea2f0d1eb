/*
 * Opens the live match screen for the video id given at construction. The screen title is built
 * from both teams' short names through the match_title string resource.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import app.base.BaseActivity;
import androidx.core.os.BundleKt;
import kotlin.Pair;

public final class LiveVideoClickListener implements View.OnClickListener {
    public final MatchDetailAct activity;
    public final String videoId;

    public LiveVideoClickListener(MatchDetailAct activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        String videoId = this.videoId;
        Object[] titleArgs = new Object[2];
        String teamBName = null;
        MatchModel matchModel = activity.matchModel;
        MatchModel.Team teamA = matchModel.getTeamA();
        // A missing team leaves its slot null, and that null is handed to the string format
        // unchanged.
        titleArgs[0] = teamA != null ? teamA.getTeamShortName() : null;
        MatchModel currentModel = activity.matchModel;
        MatchModel.Team teamB = currentModel.getTeamB();
        if (teamB != null) {
            teamBName = teamB.getTeamShortName();
        }
        titleArgs[1] = teamBName;
        String string = activity.getString(R.string.match_title, titleArgs);
        // The title and video id travel in a bundle under the keys "27" and "61", so the live
        // screen must read those same keys.
        activity.openActivity(LiveMatchAct.class, BundleKt.bundleOf(new Pair<>("27", string), new Pair<>("61", videoId)), null, true, false);
    }
}
