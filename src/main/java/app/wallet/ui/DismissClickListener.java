/*
 * Shared dialog button handler that only dismisses the dialog it is attached to. A single INSTANCE
 * is reused because the listener holds no state.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultValue = ChangeLanguageAct.defaultValue;
        dialogInterface.dismiss();
    }
}
