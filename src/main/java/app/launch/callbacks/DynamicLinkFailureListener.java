package app.launch.callbacks;

import app.util.AppUtils;

public final class DynamicLinkFailureListener implements e.i.a.e.m.e_2 {
    public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

    /**
     * Only logs the failure message. This listener opens no screen.
     */
    @Override
    public final void e(Exception exception) {
        int defaultValue = SplashFragment.defaultValue;
        AppUtils.logError("DynamicLink, getDynamicLink:onFailure: " + exception.getMessage(), null, 1);
    }
}
