/*
 * Dialog button handler that finishes the home activity alone, regardless of which button was
 * pressed or which dialog sent it.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class ExitClickListener implements DialogInterface.OnClickListener {

    public final HomeAct activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HomeAct this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    public ExitClickListener(HomeAct activity) {
        this.activity = activity;
    }
}
