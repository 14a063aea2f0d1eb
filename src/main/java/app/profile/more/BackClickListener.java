/*
 * Click handler that passes a click to the held ProfileMoreAct's onBackPressed, so the view acts
 * like the system back button.
 */
package app.profile.more;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The call is virtual, so it runs whatever onBackPressed override ProfileMoreAct has, even
        // though the local variable is typed as ComponentActivity.
        activity.onBackPressed();
    }

    public BackClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
