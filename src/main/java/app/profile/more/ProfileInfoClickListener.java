/*
 * Click handler that opens ProfileInfoAct with request code 100. It passes along the extras of the
 * intent that started ProfileMoreAct.
 */
package app.profile.more;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;
import com.tornera.fantasy.main.dashboard.profile.activity.ProfileInfoAct;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileInfoClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // getExtras() returns null when the starting intent carried no extras, and in that case
        // null is passed on as the extras argument.
        activity.launchActivity(ProfileInfoAct.class, 100, activity.getIntent().getExtras(), null, true, false);


    }

    public ProfileInfoClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
