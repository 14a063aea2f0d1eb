/*
 * On tap, the home container fragment opens NotificationAct through its own startActivityForResult
 * helper.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.NotificationAct;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationClickListener implements View.OnClickListener {

    public final HomeContainerFragment owner;

    @Override
    public final void onClick(View view) {
        HomeContainerFragment this$0 = owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The request code 40 passed here is the value any result handler for this launch must
        // match.
        this$0.startActivityForResult(NotificationAct.class, 40, null, null, true, false);
    }

    public NotificationClickListener(HomeContainerFragment this$0) {
        this.owner = this$0;
    }
}
