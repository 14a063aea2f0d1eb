/*
 * Reacts to a boolean signal from the update flow: on true it starts the splash countdown, if one
 * exists, and resets AppUpdateHelper.updateInProgress to false; false values do nothing.
 */
package app.launch.callbacks;

import android.os.CountDownTimer;

import com.tornera.fantasy.helper.AppUpdateHelper;

import androidx.lifecycle.Observer;

public final class ProgressVisibilityObserver implements Observer<Object> {
    public final SplashFragment fragment;

    public ProgressVisibilityObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        SplashFragment fragment = this.fragment;
        Boolean bool = (Boolean) value;
        if (bool) {
            CountDownTimer countDownTimer = fragment.splashTimer;
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            // postValue can be called from any thread, and the reset is applied asynchronously.
            AppUpdateHelper.updateInProgress.postValue(Boolean.FALSE);
        }
    }
}
