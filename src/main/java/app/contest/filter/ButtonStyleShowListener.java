/*
 * Restyles an AlertDialog's two buttons once it appears: both drop all-caps, the positive button
 * gets a blue color resolved through the fragment's context, and the negative button turns black.
 */
package app.contest.filter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

public final class ButtonStyleShowListener implements DialogInterface.OnShowListener {

  public final AlertDialog dialog;
  public final LeaderboardFragment fragment;

  /**
   * @param dialog the alert dialog containing the buttons
   */
  public ButtonStyleShowListener(AlertDialog dialog, LeaderboardFragment fragment) {
    this.dialog = dialog;
    this.fragment = fragment;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    // This work sits in onShow because AlertDialog only creates its buttons when the dialog is
    // shown; before that, getButton returns null.
    final Button buttonPositive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
    buttonPositive.setAllCaps(false);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    // requireContext throws if the fragment is detached, so the dialog must be shown while the
    // fragment is attached.
    buttonPositive.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue));
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
  }
}
