/*
 * Finishes the language picker with the chosen language. It dismisses the dialog, returns the
 * language code as the activity result, and closes the activity.
 */
package app.wallet.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;
import com.tornera.fantasy.main.dashboard.profile.fragment.SupportedLanguages;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final ChangeLanguageAct activity;
    public final SupportedLanguages language;

    public LanguageSelectListener(ChangeLanguageAct changeLanguageAct, SupportedLanguages supportedLanguages) {
        this.activity = changeLanguageAct;
        this.language = supportedLanguages;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        SupportedLanguages supportedLanguages = this.language;
        int defaultValue = ChangeLanguageAct.defaultValue;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(supportedLanguages, "$language");
        dialogInterface.dismiss();
        // -1 is Activity.RESULT_OK. The code travels under the extra key "74", so the receiving
        // side must read it with that same key. setResult has to come before finish for the caller
        // to receive the result.
        activity.setResult(-1, new Intent().putExtra("74", supportedLanguages.getLangCode()));
        activity.finish();
    }
}
