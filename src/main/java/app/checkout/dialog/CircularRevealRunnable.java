/*
 * Plays a circular reveal over the processing dialog's reveal view and attaches a
 * PaymentVerifiedRevealListener built with the same payment, so the step after the reveal gets
 * both the dialog and the payment.
 */
package app.checkout.dialog;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public final class CircularRevealRunnable implements Runnable {

  public final VerificationCallback callback;

  public final CFDropCheckoutPayment payment;

  @Override
  public final void run() {
    VerificationCallback callback = this.callback;
    CFDropCheckoutPayment payment = this.payment;
    ProcessingDialog dialog = callback.processingDialog;
    // Skipped when the dialog is no longer showing, so nothing animates and no listener is
    // attached once the dialog has closed.
    if (dialog.isShowing()) {
      int left = dialog.revealView.getLeft();
      // The centre is the midpoint of the view's bounds; for example, left 100 and right 500 give
      // x = 300.
      int centerX = (dialog.revealView.getRight() + left) / 2;
      int top = dialog.revealView.getTop();
      int centerY = (dialog.revealView.getBottom() + top) / 2;
      // Using the longer side as the end radius covers the whole view, because the distance from
      // the centre to a corner is never more than that.
      int radius = Math.max(dialog.revealView.getWidth(), dialog.revealView.getHeight());
      Animator animator = ViewAnimationUtils.createCircularReveal(dialog.revealView, centerX, centerY, 0, radius);
      animator.setDuration(500L);
      animator.addListener(new PaymentVerifiedRevealListener(dialog, payment));
      // The view is made visible just before the animator starts, so the reveal begins from radius
      // 0.
      dialog.revealView.setVisibility(View.VISIBLE);
      animator.start();
    }
  }

  public CircularRevealRunnable(VerificationCallback callback, CFDropCheckoutPayment payment) {
    this.callback = callback;
    this.payment = payment;
  }
}
