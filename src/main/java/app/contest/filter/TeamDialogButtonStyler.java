/*
 * Gives the MyTeamSelectionFragment dialog the same button styling that DialogStyleListener
 * applies: no all-caps, text_color_blue on the positive button and black on the negative.
 */
package app.contest.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.tornera.fantasy.R;

public final class TeamDialogButtonStyler implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final MyTeamSelectionFragment fragment;

    public TeamDialogButtonStyler(AlertDialog dialog, MyTeamSelectionFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog this_apply = this.dialog;
        MyTeamSelectionFragment this$0 = this.fragment;
        // The styling waits for the show callback because the dialog's buttons do not exist until
        // it is shown. requireContext throws if the fragment is not attached when the colour is
        // resolved.
        this_apply.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
        this_apply.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        this_apply.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(androidx.core.content.ContextCompat.getColor(this$0.requireContext(), R.color.text_color_blue));
        this_apply.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

}
