/*
 * Opens the scorecard screen for the current match, but only when the match model allows a
 * scorecard to be shown.
 */
package app.matchdetails.listeners;

import android.os.Bundle;
import android.view.View;

import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import com.tornera.fantasy.main.dashboard.more.ScorecardAct;

import app.base.BaseActivity;

public final class ScorecardOpenListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public ScorecardOpenListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        MatchModel matchModel = activity.matchModel;
        // When getShowScorecard is false the tap does nothing at all.
        if (matchModel.getShowScorecard()) {
            Bundle bundle = new Bundle();
            MatchModel currentModel = activity.matchModel;
            // The match id is passed under the bundle key "84", which the scorecard screen must
            // read.
            bundle.putString("84", currentModel.getMatchId());
            activity.openActivity(ScorecardAct.class, bundle, null, true, false);
        }
    }
}
