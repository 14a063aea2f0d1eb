/*
 * Positive-button handler of the logout dialog. It clears the stored session, finishes the held
 * ProfileMoreAct, and unsubscribes from the "Android" and "All" Firebase Cloud Messaging topics.
 */
package app.profile.more;

import android.content.DialogInterface;

import com.google.firebase.messaging.FirebaseMessaging;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getSessionManager().clearSession();
        activity.finish();
        // Each unsubscribe call returns a Task that is not awaited, so both finish in the
        // background after finish() has already been called.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("Android");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
    }

    public LogoutConfirmClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
