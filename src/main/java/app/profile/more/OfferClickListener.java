/*
 * Click handler that opens OfferAct from the held ProfileMoreAct through launchActivity. It passes
 * request code 117, the same code ComplaintsClickListener passes, and null extras.
 */
package app.profile.more;

import android.view.View;

import com.tornera.fantasy.main.dashboard.more.OfferAct;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class OfferClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.launchActivity(OfferAct.class, 117, null, null, true, false);


    }

    public OfferClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
