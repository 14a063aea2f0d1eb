/*
 * Restyles an alert dialog's buttons once the dialog appears. Both the positive and the negative
 * button keep their mixed-case text. The positive button takes the text_color_blue colour,
 * resolved against the home activity, and the negative button is set to black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStyleShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final HomeAct activity;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog $dialog = dialog;
        HomeAct this$0 = activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // This runs in onShow because AlertDialog.getButton returns null until the dialog has been
        // created, so calling it earlier would throw here.
        $dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        $dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        $dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this$0, R.color.text_color_blue));
        $dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    public ButtonStyleShowListener(AlertDialog dialog, HomeAct activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
