package app.launch.callbacks;

import app.util.AppUtils;

import com.google.android.gms.tasks.OnFailureListener;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public static final DynamicLinkFailureListener INSTANCE = new DynamicLinkFailureListener();

    /**
     * Only logs the failure message. This listener opens no screen.
     */
    @Override
    public final void onFailure(Exception exception) {
        AppUtils.logError("DynamicLink, getDynamicLink:onFailure: " + exception.getMessage());
    }
}
