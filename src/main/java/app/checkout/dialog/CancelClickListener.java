/*
 * Cancels the processing dialog on click: the dialog's listener is told verification was cancelled
 * via onPVCancelled, and the dialog is then dismissed.
 */
package app.checkout.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

  public final ProcessingDialog dialog;

  @Override
  public final void onClick(final View view) {
    ProcessingDialog dialog = this.dialog;
    dialog.listener.onPVCancelled();
    dialog.dismiss();
  }

  public CancelClickListener(ProcessingDialog dialog) {
    this.dialog = dialog;
  }
}
