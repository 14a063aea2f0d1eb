/*
 * Sends a tap on the banner screen's back control through the activity's own back handling, so it
 * acts the same as the system back key.
 */
package app.banner.listener;

import android.view.View;

import com.tornera.fantasy.main.dashboard.home.activity.BannerDetailAct;

public final class BannerBackClickListener implements View.OnClickListener {

    public final BannerDetailAct activity;

    public BannerBackClickListener(BannerDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BannerDetailAct bannerDetailAct = activity;
        bannerDetailAct.onBackPressed();
    }
}
