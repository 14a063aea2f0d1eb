/*
 * Back button handler for the change-language activity that runs the activity's own onBackPressed,
 * so any override of it in that activity applies.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeLanguageBackClickListener implements View.OnClickListener {
    public final ChangeLanguageAct activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeLanguageAct changeLanguageAct = this.activity;
        int i = ChangeLanguageAct.defaultValue;
        // Throws NullPointerException when the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(changeLanguageAct, "this$0");
        changeLanguageAct.onBackPressed();
    }

    public ChangeLanguageBackClickListener(ChangeLanguageAct changeLanguageAct) {
        this.activity = changeLanguageAct;
    }
}
