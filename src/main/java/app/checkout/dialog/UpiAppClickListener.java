/*
 * Starts a UPI intent payment for the tapped app. It copies the app tag's name, id and raw image
 * data into initiation data, passes it to the activity's presenter through the dialog's listener,
 * and closes the dialog.
 */
package app.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import app.checkout.callback.DialogListenerAdapter;
import checkout.listeners.PaymentOptionView;

public final class UpiAppClickListener implements View.OnClickListener {

  public final UpiAppsDialog dialog;

  @Override
  public final void onClick(final View view) {
    UpiAppsDialog dialog = this.dialog;
    // The tapped view must carry a PaymentOptionView.UpiAppTag; the listener is also cast to
    // DialogListenerAdapter to reach the presenter.
    PaymentOptionView.UpiAppTag tag = (PaymentOptionView.UpiAppTag) view.getTag();
    PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
    data.setName(tag.name);
    data.setId(tag.appId);
    data.setImageRawData(tag.imageRawData);
    ((DialogListenerAdapter) dialog.listener).activity.o.payWithUpi(data);
    dialog.dismiss();
  }

  public UpiAppClickListener(UpiAppsDialog dialog) {
    this.dialog = dialog;
  }
}
