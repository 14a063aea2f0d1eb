/*
 * Once the dialog is shown, turns off all-caps on its positive and negative buttons. It colours
 * the positive one with the blue text colour from the home activity's resources and the negative
 * one black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final HomeAct activity;

    public DialogButtonColorizer(AlertDialog dialog, HomeAct activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        HomeAct homeAct = activity;
        // Styling happens on show because before that the dialog has not built its buttons and
        // getButton would return null.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(homeAct, R.color.text_color_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }
}
