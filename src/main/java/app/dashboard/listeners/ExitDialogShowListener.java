/*
 * Once the dialog is shown, styles its two buttons. Their text stays in mixed case, the positive
 * button uses text_color_blue from the home activity's resources, and the negative button uses
 * plain black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class ExitDialogShowListener implements DialogInterface.OnShowListener {

  public final AlertDialog dialog;

  public final HomeAct activity;

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    AlertDialog buttonStyleOptions = dialog;
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    buttonStyleOptions.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
    buttonStyleOptions.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    // The buttons are fetched again for each step; getButton returns null before the dialog is
    // created, which is why this waits for onShow.
    Button button = buttonStyleOptions.getButton(AlertDialog.BUTTON_POSITIVE);
    button.setTextColor(ContextCompat.getColor(this$0, R.color.text_color_blue));
    Button button2 = buttonStyleOptions.getButton(AlertDialog.BUTTON_NEGATIVE);
    button2.setTextColor(Color.BLACK);
  }

  public ExitDialogShowListener(AlertDialog dialog, HomeAct activity) {
    this.dialog = dialog;
    this.activity = activity;
  }
}
