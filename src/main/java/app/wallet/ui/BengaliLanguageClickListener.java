/*
 * Click handler on the change-language screen that asks the activity to confirm a switch to
 * Bengali instead of applying it at once.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;
import com.tornera.fantasy.main.dashboard.profile.fragment.SupportedLanguages;

import kotlin.jvm.internal.Intrinsics;

public final class BengaliLanguageClickListener implements View.OnClickListener {
    public final ChangeLanguageAct activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangeLanguageAct changeLanguageAct = this.activity;
        int i = ChangeLanguageAct.defaultValue;
        // Throws NullPointerException if the listener was constructed with a null activity.
        Intrinsics.checkNotNullParameter(changeLanguageAct, "this$0");
        changeLanguageAct.showLanguageConfirmation(SupportedLanguages.Bengali);
    }

    public BengaliLanguageClickListener(ChangeLanguageAct changeLanguageAct) {
        this.activity = changeLanguageAct;
    }
}
