/*
 * Handles the action button on the banner detail screen. The banner's screen type picks the
 * action: share a referral message, start a KYC fetch, or close the screen. Login is checked
 * before either real action runs.
 */
package app.banner.listener;

import android.view.View;
import android.widget.ProgressBar;

import app.banner.presenter.KycPresenter;
import app.network3.CommonUtilsKt;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.BannerModel;
import com.tornera.fantasy.api.model.home.BannerScreen;
import com.tornera.fantasy.main.dashboard.home.activity.BannerDetailAct;

public final class BannerActionClickListener implements View.OnClickListener {

    public final BannerDetailAct activity;

    public BannerActionClickListener(BannerDetailAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BannerDetailAct bannerDetailAct = activity;
        BannerModel bannerModel = bannerDetailAct.bannerModel;
        BannerScreen bannerScreen = bannerModel.getBannerScreen();
        // A null screen maps to -1, so the activity just finishes. Otherwise the screen gives a
        // branch number.
        int i = bannerScreen == null ? -1 : bannerScreen == BannerScreen.REFER_FRIEND ? 1 : bannerScreen == BannerScreen.DEPOSIT ? 2 : 0;
        // 1 shares the referral message, 2 starts the KYC check, anything else just closes
        if (i != 1) {
            if (i != 2) {
                // Reached for any screen other than refer-friend or deposit, including a null
                // screen.
                bannerDetailAct.finish();
            } else if (bannerDetailAct.checkLogin()) {
                // The progress bar is made visible before the KYC fetch starts. When login fails,
                // neither happens and the screen stays open.
                ProgressBar progressBar = bannerDetailAct.findViewById(R.id.pb_proceed);
                progressBar.setVisibility(View.VISIBLE);
                bannerDetailAct.getPresenter().fetchKycDetails(BannerDetailAct.class);
            }
        } else {
            if (bannerDetailAct.checkLogin()) {
                // The referral code and link from the session fill the two placeholders of the
                // localized refer message.
                String message = bannerDetailAct.getString(R.string.refer_message,
                        bannerDetailAct.getSessionManager().getReferCode(),
                        bannerDetailAct.getSessionManager().getReferLink());
                CommonUtilsKt.shareText(message, bannerDetailAct);
            }
            // The screen closes after a referral share, and also when the login check fails.
            bannerDetailAct.finish();
        }
    }
}
