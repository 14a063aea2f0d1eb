/*
 * Applies to a ChangeLanguageAct dialog the same button styling the deposit and withdraw dialogs
 * use. It must be registered as the dialog's show listener, because the buttons exist only after
 * the dialog is created.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeLanguageDialogShowListener implements DialogInterface.OnShowListener {
    public final ChangeLanguageAct activity;
    public final AlertDialog dialog;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        ChangeLanguageAct changeLanguageAct = this.activity;
        int i = ChangeLanguageAct.defaultValue;
        Intrinsics.checkNotNullParameter(changeLanguageAct, "this$0");
        // -1 and -2 are the positive and negative DialogInterface button constants; both keep the
        // case their labels were written in.
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        // The color comes from the application context here, whereas the fragment versions resolve
        // it through requireContext.
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(changeLanguageAct.getApplicationContext(), R.color.text_color_blue));
        // The negative button gets a fixed ARGB color literal instead of a color resource.
        alertDialog.getButton(-2).setTextColor(-16777216);
    }

    public ChangeLanguageDialogShowListener(AlertDialog alertDialog, ChangeLanguageAct changeLanguageAct) {
        this.dialog = alertDialog;
        this.activity = changeLanguageAct;
    }
}
