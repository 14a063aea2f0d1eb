/*
 * Holds the quick-checkout dialog so the adapter and the row click listener can cast back to it
 * and reach its pay button.
 */
package app.checkout.dialog;

public final class QuickCheckoutCallbackImpl implements QuickCheckoutDialog.QuickCheckoutAdapter.QuickCheckoutCallback {

  public final QuickCheckoutDialog dialog;

  public QuickCheckoutCallbackImpl(QuickCheckoutDialog dialog) {
    this.dialog = dialog;
  }
}
