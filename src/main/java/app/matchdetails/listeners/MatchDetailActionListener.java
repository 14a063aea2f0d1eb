/*
 * Sends the match detail screen back through navigateBack. That method is reached through the
 * BaseActivity type, which the activity field is widened to before the call.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import app.base.BaseActivity;

public final class MatchDetailActionListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public MatchDetailActionListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        activity.navigateBack();
    }
}
