package app.contest.filter;

import android.content.DialogInterface;

/**
 * Shared stateless instance for a dialog button that needs no action.
 */
public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
  public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Nothing to do; the dialog simply closes.
  }
}
