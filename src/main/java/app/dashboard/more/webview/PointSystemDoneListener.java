/*
 * Click handler that closes the point-system activity and hands the selected games tab position
 * back, as result data, to the screen that started it for a result.
 */
package app.dashboard.more.webview;

import android.content.Intent;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.more.PointSystemAct;

public final class PointSystemDoneListener implements View.OnClickListener {
    public final PointSystemAct activity;

    public PointSystemDoneListener(PointSystemAct pointSystemAct) {
        this.activity = pointSystemAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PointSystemAct pointSystemAct = this.activity;

        // hand the selected game tab back to the caller
        Intent intent = new Intent();
        // Stores the tab index under key "66"; TabLayout returns -1 here when no tab is selected.
        intent.putExtra("66", ((TabLayout) pointSystemAct._$_findCachedViewById(R.id.tab_lt_games)).getSelectedTabPosition());
        // -1 is Activity.RESULT_OK. The result must be set before finish() for the caller to
        // receive it.
        pointSystemAct.setResult(-1, intent);
        pointSystemAct.finish();
    }
}
