package app.launch.callbacks;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.AppUpdateHelper;

import g.s.b0;
import g.s.r;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.util.AppUtils;

public final class UpdateTypeObserver implements b0 {
    public final SplashFragment fragment;

    public UpdateTypeObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Receives an AppUpdateHelper.UpdateType. A null value is logged as "null" and maps to index
     * -1, so it matches none of the branches below.
     */
    @Override
    public final void a(Object value) {
        SplashFragment fragment = this.fragment;
        AppUpdateHelper.UpdateType updateType = (AppUpdateHelper.UpdateType) value;
        int defaultValue = SplashFragment.defaultValue;
        CoroutineExceptionHandler.a key = CoroutineExceptionHandler.a.n;
        AppUtils.logDebug("Update Type= " + (updateType == null ? null : updateType.name()), null, 1);
        // Any non-null type hides the loading text, including a type whose index matches no
        // branch.
        if (updateType != null) {
            ((TextView) fragment.findCachedView(R.id.tv_loading)).setVisibility(8);
        }
        int visibility = ((TextView) fragment.findCachedView(R.id.tv_loading)).getVisibility();
        int typeIndex = updateType == null ? -1 : SplashFragment.WhenMappings.$SwitchMap$com$tornera$fantasy$helper$AppUpdateHelper$UpdateType[updateType.ordinal()];
        if (typeIndex == 1) {
            AppUtils.launch$default(r.a(fragment), new ErrorLoggingHandler(key), null, new SplashUpdateCheck(fragment, null), 2, null);
        } else if (typeIndex == 2) {
            // Set before the forced check launches, because UpdateStatusObserver reads
            // isNavigating to choose which dialog to show.
            fragment.isNavigating = true;
            AppUtils.launch$default(r.a(fragment), new ErrorLoggingHandlerAlt(key), null, new SplashForcedUpdateCheck(fragment, null), 2, null);
        } else if (typeIndex == 3) {
            // The third type only restarts the splash timer. It does nothing if the timer was
            // never created.
            CountDownTimer countDownTimer = fragment.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }
}
