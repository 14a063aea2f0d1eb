/*
 * Opens the notification screen from match detail, passing no extras, and asks for a result with
 * request code 40. The activity's result handling has to match on 40 to act on whatever comes
 * back.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.NotificationAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import app.base.BaseActivity;

public final class NotificationOpenListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public NotificationOpenListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        activity.openActivityForResult(NotificationAct.class, 40, null, null, true, false);
    }
}
