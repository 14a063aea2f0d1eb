/*
 * Gives a shown alert dialog the same button styling as the other stylers here. All-caps is turned
 * off on both buttons, the positive button takes the home activity's blue text colour and the
 * negative button is set to black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

public final class DialogButtonStyler implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final HomeAct activity;

    public DialogButtonStyler(AlertDialog dialog, HomeAct activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        HomeAct homeAct = activity;
        // Both lookups depend on the dialog being shown, which is when this listener runs and the
        // buttons exist.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(homeAct, R.color.text_color_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }
}
