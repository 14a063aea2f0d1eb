/*
 * Click handler that sends a tap on the scorecard screen's back control to that activity's
 * onBackPressed, matching the system back key.
 */
package app.dashboard.more.webview;

import android.view.View;

import com.tornera.fantasy.main.dashboard.more.ScorecardAct;

public final class ScorecardBackListener implements View.OnClickListener {
    public final ScorecardAct activity;

    public ScorecardBackListener(ScorecardAct scorecardAct) {
        this.activity = scorecardAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ScorecardAct scorecardAct = this.activity;

        scorecardAct.onBackPressed();
    }
}
