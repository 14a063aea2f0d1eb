/*
 * Show listener that restyles the logout dialog's buttons once they exist. Both buttons lose
 * all-caps text, the positive one takes the app's text_color_blue, and the negative one turns
 * opaque black. It works on the held dialog rather than the onShow argument.
 */
package app.profile.more;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ProfileMoreAct activity;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        dialog.getButton(-1).setAllCaps(false);
        dialog.getButton(-2).setAllCaps(false);
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(activity, R.color.text_color_blue));
        // -16777216 is 0xFF000000, the ARGB value for opaque black, the same as Color.BLACK.
        dialog.getButton(-2).setTextColor(-16777216);
    }

    public LogoutDialogShowListener(AlertDialog dialog, ProfileMoreAct activity) {
        this.dialog = dialog;
        this.activity = activity;
    }
}
