/*
 * Routes the update type chosen by AppUpdateHelper on the splash screen. Any non-null type hides
 * the loading text. UPDATE and FORCE_UPDATE each launch a check coroutine in the fragment's
 * lifecycle scope, while NO_UPDATE starts the splash countdown straight away. A null type is only
 * logged.
 */
package app.launch.callbacks;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.AppUpdateHelper;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

import app.util.AppUtils;

public final class UpdateTypeObserver implements Observer<Object> {
    public final SplashFragment fragment;

    public UpdateTypeObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        SplashFragment fragment = this.fragment;
        AppUpdateHelper.UpdateType updateType = (AppUpdateHelper.UpdateType) value;
        CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
        AppUtils.logDebug("Update Type= " + (updateType == null ? null : updateType.name()));
        if (updateType != null) {
            ((TextView) fragment.findCachedView(R.id.tv_loading)).setVisibility(8);
        }
        int visibility = ((TextView) fragment.findCachedView(R.id.tv_loading)).getVisibility();
        if (updateType == AppUpdateHelper.UpdateType.UPDATE) {
            // The coroutine runs in the fragment's lifecycle scope, so it is cancelled when that
            // lifecycle is destroyed; its errors go to ErrorLoggingHandler.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), new ErrorLoggingHandler(key), CoroutineStart.DEFAULT,
                    (scope, continuation) -> SplashUpdateCheckKt.checkSplashUpdate(fragment, continuation));
        } else if (updateType == AppUpdateHelper.UpdateType.FORCE_UPDATE) {
            // Set before launching, so that a DOWNLOAD_FINISH seen by UpdateStatusObserver during
            // the forced flow opens its dialog with true as the second argument.
            fragment.isNavigating = true;
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), new ErrorLoggingHandlerAlt(key), CoroutineStart.DEFAULT,
                    (scope, continuation) -> SplashForcedUpdateCheckKt.checkSplashForcedUpdate(fragment, continuation));
        } else if (updateType == AppUpdateHelper.UpdateType.NO_UPDATE) {
            // splashTimer may be null, in which case nothing is started.
            CountDownTimer countDownTimer = fragment.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        }
    }
}
