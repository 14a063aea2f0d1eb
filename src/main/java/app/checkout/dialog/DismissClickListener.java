/*
 * Click listener that only dismisses the quick-checkout dialog; QuickCheckoutDialog attaches it to
 * its show-others text.
 */
package app.checkout.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

  public final QuickCheckoutDialog dialog;

  @Override
  public final void onClick(final View view) {
    dialog.dismiss();
  }

  public DismissClickListener(QuickCheckoutDialog dialog) {
    this.dialog = dialog;
  }
}
