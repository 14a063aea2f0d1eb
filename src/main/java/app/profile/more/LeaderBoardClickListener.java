/*
 * Click handler that opens LeaderBoardShipAct from the held ProfileMoreAct through launchActivity.
 * Unlike the complaints, offer and profile-info handlers, it uses the launchActivity overload that
 * takes no request code.
 */
package app.profile.more;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;
import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderBoardClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.launchActivity(LeaderBoardShipAct.class, null, null, true, false);

    }

    public LeaderBoardClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
