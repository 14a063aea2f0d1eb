/*
 * Restyles an AlertDialog's buttons once it is on screen, since getButton returns null until the
 * dialog has been shown. Buttons -1 and -2 both lose all-caps; -1 takes the text_color_blue
 * resource, resolved through the held context, and -2 takes a fixed packed color int.
 */
package app.network3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;
    public final AlertDialog dialog;

    public AlertDialogShowListener(AlertDialog alertDialog, Context context) {
        this.dialog = alertDialog;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.text_color_blue));
        alertDialog.getButton(-2).setTextColor(-16777216);
    }
}
