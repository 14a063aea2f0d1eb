/*
 * Dialog button listener for the splash screen: whichever button it serves calls finishAffinity on
 * the held SplashAct, finishing it and the activities below it in the same task.
 */
package app.main;

import android.content.DialogInterface;

import com.tornera.fantasy.main.SplashAct;

import kotlin.jvm.internal.Intrinsics;

public final class SplashExitClickListener implements DialogInterface.OnClickListener {
    public final SplashAct splashAct;

    public SplashExitClickListener(SplashAct splashAct) {
        this.splashAct = splashAct;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        SplashAct splashAct = this.splashAct;
        Intrinsics.checkNotNullParameter(splashAct, "this$0");
        splashAct.finishAffinity();
    }
}
