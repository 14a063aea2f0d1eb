/*
 * Pays with the method stored on the quick-checkout pay button. It reads the tag, takes the
 * presenter from the checkout activity that is the dialog's listener, routes by payment mode, then
 * dismisses the dialog.
 */
package app.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import e.f.a.g.c.checkout.NativeCheckoutPresenter;

public final class QuickCheckoutPayListener implements View.OnClickListener {

  public final QuickCheckoutDialog dialog;

  @Override
  public final void onClick(final View view) {
    QuickCheckoutDialog dialog = this.dialog;
    QuickCheckoutDialog.CheckoutListener listener = dialog.listener;
    // The tag is set by auto-select or a row tap; the button stays disabled until one of those
    // runs.
    PaymentInitiationData data = (PaymentInitiationData) dialog.payButton.getTag();
    NativeCheckoutPresenter presenter = ((CashfreeNativeCheckoutActivity) listener).o;
    // Route the payment by the payment mode's ordinal
    switch (data.getPaymentMode().ordinal()) {
      case 2:
        presenter.payWithNetBanking(data);
        break;
      case 4:
      case 5:
        presenter.payWithUpi(data);
        break;
      case 6:
        presenter.payWithWallet(data);
        break;
      case 7:
        presenter.payWithPayLater(data);
        break;
      default:
        break;
    }
    dialog.dismiss();
  }

  public QuickCheckoutPayListener(QuickCheckoutDialog dialog) {
    this.dialog = dialog;
  }
}
