package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.QuareLiaAct;

/**
 * Routes the back tap through onBackPressed, so any back handling the activity overrides still
 * runs.
 */
public final class QuareLiaBackListener implements View.OnClickListener {
    public final QuareLiaAct activity;

    public QuareLiaBackListener(QuareLiaAct quareLiaAct) {
        this.activity = quareLiaAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuareLiaAct quareLiaAct = this.activity;
        quareLiaAct.onBackPressed();
    }
}
