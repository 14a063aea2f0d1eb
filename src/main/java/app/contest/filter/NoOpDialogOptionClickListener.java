/*
 * Shared singleton dialog-button handler that does nothing, so pressing the button only closes the
 * dialog through AlertDialog's default dismissal.
 */
package app.contest.filter;

import android.content.DialogInterface;

public final class NoOpDialogOptionClickListener implements DialogInterface.OnClickListener {
  public static final NoOpDialogOptionClickListener INSTANCE = new NoOpDialogOptionClickListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Nothing to do; the dialog simply closes.
  }
}
