/*
 * Completes a verified payment: marks the persisted transaction status SUCCESS, passes the
 * session's order id to the processing dialog's listener, then dismisses that dialog.
 */
package app.checkout.dialog;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

public final class PaymentVerifiedRunnable implements Runnable {

  public final PaymentVerifiedRevealListener dialog;

  public final CFDropCheckoutPayment payment;

  @Override
  public final void run() {
    PaymentVerifiedRevealListener dialog = this.dialog;
    CFPayment payment = this.payment;
    // The status is stored before the listener is called, so any persisted-status read made from
    // onPVVerified already sees SUCCESS.
    CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
    dialog.processingDialog.listener.onPVVerified(payment.getCfSession().getOrderId());
    dialog.processingDialog.dismiss();
  }

  public PaymentVerifiedRunnable(PaymentVerifiedRevealListener dialog, CFDropCheckoutPayment payment) {
    this.dialog = dialog;
    this.payment = payment;
  }
}
