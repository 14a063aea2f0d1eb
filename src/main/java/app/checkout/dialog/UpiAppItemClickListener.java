/*
 * Handles a row tap in ClickDialog's list. It records the row's nick as selected and checks this
 * row while unchecking the other tracked holders. It then tags the pay button with a BankTag made
 * from the row's code, the appId captured at construction and the row's display text, and enables
 * the button.
 */
package app.checkout.dialog;

import android.view.View;

import app.payment.sdk.ui.checkout.view.methods.views.NetBankingView;

public final class UpiAppItemClickListener implements View.OnClickListener {

  public final int position;

  public final ClickDialog.ClickAdapter adapterItem;

  public final ClickDialog.ClickHolder holder;

  public final String appId;

  @Override
  public final void onClick(final View view) {
    ClickDialog.ClickAdapter adapterItem = this.adapterItem;
    int position = this.position;
    ClickDialog.ClickHolder holder = this.holder;
    String appId = this.appId;
    // The row is looked up by the position captured when this listener was made, once for the nick
    // and again below for code and display.
    adapterItem.selectedNick = adapterItem.banks.get(position).getNick();
    holder.radioButton.setChecked(true);
    // Holders are compared by reference, so only the tapped one keeps its check.
    for (ClickDialog.Deselectable item : adapterItem.holders) {
      if (item != holder) {
        item.deselect();
      }
    }
    ClickDialog.ClickAdapter.ClickCallback callback = adapterItem.callback;
    int code = adapterItem.banks.get(position).getCode();
    String display = adapterItem.banks.get(position).getDisplay();
    // The callback is cast to ClickCallbackImpl to reach the dialog; a callback of another type
    // would fail the cast.
    ClickDialog dialog = ((ClickCallbackImpl) callback).dialog;
    // BankTag is built with the code, the appId and the display text, in that order.
    dialog.payButton.setTag(new NetBankingView.BankTag(code, appId, display));
    dialog.payButton.setEnabled(true);
  }

  public UpiAppItemClickListener(ClickDialog.ClickAdapter adapterItem, int position, ClickDialog.ClickHolder holder,
      String appId) {
    this.adapterItem = adapterItem;
    this.position = position;
    this.holder = holder;
    this.appId = appId;
  }
}
