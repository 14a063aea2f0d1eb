/*
 * Styles an alert dialog's buttons after it is shown. Both buttons keep their mixed-case text, the
 * positive button takes text_color_blue as resolved by the home activity, and the negative button
 * is set to black.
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

public final class HomeButtonStyleShowListener implements DialogInterface.OnShowListener {

  public final AlertDialog dialog;

  public final HomeAct activity;

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    AlertDialog buttonStyleOptions = dialog;
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    buttonStyleOptions.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
    buttonStyleOptions.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    // Each getButton call returns the dialog's live button, which exists only after show; this is
    // why the styling sits in onShow.
    Button button = buttonStyleOptions.getButton(AlertDialog.BUTTON_POSITIVE);
    button.setTextColor(ContextCompat.getColor(this$0, R.color.text_color_blue));
    Button button2 = buttonStyleOptions.getButton(AlertDialog.BUTTON_NEGATIVE);
    button2.setTextColor(Color.BLACK);
  }

  public HomeButtonStyleShowListener(AlertDialog dialog, HomeAct activity) {
    this.dialog = dialog;
    this.activity = activity;
  }
}
