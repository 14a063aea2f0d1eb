/*
 * Dismiss listener that cancels both countdown timers held by the processing dialog, so neither
 * keeps running after the dialog closes.
 */
package app.checkout.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;

public final class DismissTimerCanceler implements DialogInterface.OnDismissListener {

  public final ProcessingDialog dialog;

  @Override
  public final void onDismiss(final DialogInterface dialogInterface) {
    ProcessingDialog dialog = this.dialog;
    CountDownTimer countDownTimer = dialog.countDownTimer;
    // Each timer field may be null and is checked on its own, so a missing timer does not stop the
    // other from being cancelled.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    CountDownTimer expiryTimer = dialog.expiryTimer;
    if (expiryTimer != null) {
      expiryTimer.cancel();
    }
  }

  public DismissTimerCanceler(ProcessingDialog dialog) {
    this.dialog = dialog;
  }
}
