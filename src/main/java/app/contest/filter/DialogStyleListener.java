/*
 * Restyles an AlertDialog's buttons for HomeFragment once the dialog appears: both lose all-caps
 * text, the positive button takes the text_color_blue colour and the negative button turns black.
 */
package app.contest.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

public final class DialogStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HomeFragment fragment;

    public DialogStyleListener(AlertDialog dialog, HomeFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog this_apply = this.dialog;
        HomeFragment this$0 = this.fragment;
        // This runs from the show callback because an AlertDialog's buttons only exist after the
        // dialog has been created and shown.
        this_apply.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        this_apply.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        this_apply.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this$0.requireContext(), R.color.text_color_blue));
        this_apply.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

}
