/*
 * Click handler that passes a tap to the held activity's onBackPressed, so an on-screen back
 * control behaves the same as the system back key.
 */
package app.dashboard.more.webview;

import android.view.View;

import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct;

public final class MoreWebViewBackListener implements View.OnClickListener {
    public final MoreWebViewAct activity;

    public MoreWebViewBackListener(MoreWebViewAct moreWebViewAct) {
        this.activity = moreWebViewAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MoreWebViewAct moreWebViewAct = this.activity;
        moreWebViewAct.onBackPressed();
    }
}
