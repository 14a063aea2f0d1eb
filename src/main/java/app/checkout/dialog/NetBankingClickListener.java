/*
 * Handles a tap on a bank entry. It builds net-banking initiation data from the tapped view's
 * BankTag, starts the payment through the checkout activity's presenter, then closes the dialog.
 */
package app.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.payment.sdk.ui.checkout.view.methods.views.NetBankingView;

public final class NetBankingClickListener implements View.OnClickListener {

  public final ClickDialog owner;

  @Override
  public final void onClick(final View view) {
    ClickDialog owner = this.owner;
    // The tapped view must carry a NetBankingView.BankTag; any other tag fails this cast.
    NetBankingView.BankTag tag = (NetBankingView.BankTag) view.getTag();
    PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
    data.setName(tag.name);
    data.setCode(tag.code);
    data.setImageURL(tag.imageUrl);
    ((CashfreeNativeCheckoutActivity) owner.listener).o.payWithNetBanking(data);
    owner.dismiss();
  }

  public NetBankingClickListener(ClickDialog owner) {
    this.owner = owner;
  }
}
