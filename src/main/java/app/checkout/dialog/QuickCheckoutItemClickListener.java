/*
 * Handles a tap on a quick-checkout row. It checks the row's radio button, unchecks every other
 * holder the adapter has bound, and stores initiation data for the tapped method on the pay
 * button, enabling the button.
 */
package app.checkout.dialog;

import android.view.View;

import com.cashfree.pg.core.api.ui.PaymentInitiationData;

public final class QuickCheckoutItemClickListener implements View.OnClickListener {

  public final QuickCheckoutDialog.QuickCheckoutAdapter adapter;

  public final QuickCheckoutDialog.QuickCheckoutViewHolder holder;

  public final int position;

  @Override
  public final void onClick(final View view) {
    QuickCheckoutDialog.QuickCheckoutAdapter adapter = this.adapter;
    QuickCheckoutDialog.QuickCheckoutViewHolder holder = this.holder;
    int position = this.position;
    holder.radioButton.setChecked(true);
    // The tapped holder is skipped by reference, and every other bound holder is unchecked,
    // including holders now showing other positions.
    for (QuickCheckoutDialog.Deselectable item : adapter.holders) {
      if (item != holder) {
        item.deselect();
      }
    }
    QuickCheckoutDialog.QuickCheckoutAdapter.QuickCheckoutCallback callback = adapter.callback;
    // position was captured at bind time; each bind sets a new listener, so it matches the
    // holder's current row.
    PaymentInitiationData data = adapter.buildPaymentData(adapter.paymentModes.get(position));
    QuickCheckoutDialog dialog = ((QuickCheckoutCallbackImpl) callback).dialog;
    // This mirrors the adapter's auto-select step, so the pay listener reads the same kind of tag
    // either way.
    dialog.payButton.setTag(data);
    dialog.payButton.setEnabled(true);
  }

  public QuickCheckoutItemClickListener(QuickCheckoutDialog.QuickCheckoutAdapter adapter,
      QuickCheckoutDialog.QuickCheckoutViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }
}
