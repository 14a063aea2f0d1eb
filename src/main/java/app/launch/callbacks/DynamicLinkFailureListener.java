package app.launch.callbacks;

import android.os.Bundle;

import app.login.ui.LoginFragment;
import app.util.AppUtils;

import com.google.android.gms.tasks.OnFailureListener;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public final SplashFragment fragment;

    public DynamicLinkFailureListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Logs the failure message, then opens login plainly, as a lookup without a share code does.
     */
    @Override
    public final void onFailure(Exception exception) {
        AppUtils.logError("DynamicLink, getDynamicLink:onFailure: " + exception.getMessage());
        fragment.openFragment(new LoginFragment(), false, false, false, new Bundle());
    }
}
