package app.launch.callbacks;

import android.os.CountDownTimer;

import com.tornera.fantasy.helper.AppUpdateHelper;

import g.s.b0;

public final class ProgressVisibilityObserver implements b0 {
    public final SplashFragment fragment;

    public ProgressVisibilityObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only true acts, and false is ignored. It starts the splash timer when one exists, then sets
     * updateInProgress back to false.
     */
    @Override
    public final void a(Object value) {
        SplashFragment fragment = this.fragment;
        Boolean bool = (Boolean) value;
        int defaultValue = SplashFragment.defaultValue;
        if (bool) {
            CountDownTimer countDownTimer = fragment.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            AppUpdateHelper.Companion companion = AppUpdateHelper.Companion;
            AppUpdateHelper.updateInProgress.k(Boolean.FALSE);
        }
    }
}
