/*
 * Handles the back control on the live match screen by delegating to the activity's onBackPressed.
 * Any back handling the activity defines therefore runs just as it would for the system back key.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct;

public final class LiveMatchBackListener implements View.OnClickListener {
    public final LiveMatchAct activity;

    public LiveMatchBackListener(LiveMatchAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LiveMatchAct activity = this.activity;
        activity.onBackPressed();
    }
}
