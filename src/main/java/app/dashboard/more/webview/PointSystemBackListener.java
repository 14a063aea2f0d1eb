/*
 * Click handler that sends a tap on the point-system screen's back control to that activity's
 * onBackPressed, so it leaves the screen the same way the system back key does.
 */
package app.dashboard.more.webview;

import android.view.View;

import com.tornera.fantasy.main.dashboard.more.PointSystemAct;

public final class PointSystemBackListener implements View.OnClickListener {
    public final PointSystemAct activity;

    public PointSystemBackListener(PointSystemAct pointSystemAct) {
        this.activity = pointSystemAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PointSystemAct pointSystemAct = this.activity;

        pointSystemAct.onBackPressed();
    }
}
