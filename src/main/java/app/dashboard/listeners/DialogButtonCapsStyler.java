/*
 * Styles an alert dialog's two buttons once it is shown. Both keep their text case as written. The
 * positive button takes the blue text colour from the activity's resources and the negative one is
 * black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

public final class DialogButtonCapsStyler implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final HomeAct activity;

    public DialogButtonCapsStyler(AlertDialog dialog, HomeAct activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        HomeAct homeAct = activity;
        // This work sits in the show listener because the dialog's buttons exist by the time it is
        // shown; getButton returns null before the dialog is created.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(homeAct, R.color.text_color_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }
}
