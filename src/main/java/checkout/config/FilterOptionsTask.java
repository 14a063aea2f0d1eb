/*
 * Filters the saved quick-checkout methods for an environment down to those still payable, then
 * shows them in a dialog. run takes the stored methods from CheckoutConfigHolder and keeps each
 * one whose mode is in the enabled list. For net banking, wallet, pay-later and UPI-intent methods
 * it also needs a matching option or app, which supplies the icon, name or tag. The kept methods
 * and the order details go to ShowDialogRunnable, which is posted to the activity's UI thread. The
 * constructor sets every field, and the Tag passed in must be a CashfreeNativeCheckoutActivity.
 */
package checkout.config;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.utils.BankImageUrl;
import com.cashfree.pg.ui.hidden.utils.PayLaterImageUrl;
import com.cashfree.pg.ui.hidden.utils.WalletImageUrl;

import app.payment.sdk.ui.checkout.data.store.CheckoutConfigHolder;
import app.checkout.callback.QuickCheckoutConfig;
import app.checkout.callback.ShowDialogRunnable;

import java.util.List;

public final class FilterOptionsTask implements Runnable {
    public final PaymentModes paymentModes;
    public final List enabledModes;
    public final OrderDetails orderDetails;
    public final List upiApps;
    public final CFSession.Environment environment;
    public final ExecutorHolder.Tag callback;
    public final ExecutorHolder owner;

    @Override
    public void run() {
        CFSession.Environment env = this.environment;
        ExecutorHolder.Tag activity = this.callback;
        List enabledPaymentModes = this.enabledModes;
        PaymentModes payModes = this.paymentModes;
        List apps = this.upiApps;
        OrderDetails orderDetails = this.orderDetails;

        // The new QuickCheckoutConfig collects only the methods that pass, and the stored config
        // is read here but never added to.
        QuickCheckoutConfig config = CheckoutConfigHolder.getQuickCheckoutConfig(env);
        QuickCheckoutConfig quickSavedMethods = new QuickCheckoutConfig();

        for (QuickCheckoutConfig.QuickCheckoutMethod quickCheckoutMethod : config.quickCheckouts) {
            QuickCheckoutConfig.QuickCheckoutMethod filterSavedMethod = null;
            CFPaymentModes checkoutMode;
            // ordinals of the saved method's mode: 0-1 card, 2 net banking, 3-5 UPI, 6 wallet, 7 pay later
            switch (quickCheckoutMethod.paymentMode.ordinal()){
                case 0:
                case 1:
                    checkoutMode = CFPaymentModes.CARD;
                    break;
                case 2:
                    checkoutMode = CFPaymentModes.NB;
                    break;
                case 3:
                case 4:
                case 5:
                    checkoutMode = CFPaymentModes.UPI;
                    break;
                case 6:
                    checkoutMode = CFPaymentModes.WALLET;
                    break;
                case 7:
                    checkoutMode = CFPaymentModes.PAY_LATER;
                    break;
                // Any other ordinal maps to null, so such a method is kept only if
                // enabledPaymentModes contains null.
                default:
                    checkoutMode = null;
            }

            if (enabledPaymentModes.contains(checkoutMode)) {
                // Only ordinals 2, 6, 7 and 5 need a live match; ordinals 0, 1, 3 and 4 fall to
                // default and are kept unchanged once their mode is enabled.
                switch (quickCheckoutMethod.paymentMode.ordinal()) {
                    case 2: // net banking
                        for (PaymentOption nbOption : payModes.getNetBanking()) {
                            // The inner break stops at the first option with the same code, so a
                            // matching but inactive option drops the method rather than letting a
                            // later duplicate be tried.
                            if (nbOption.getCode() == quickCheckoutMethod.code) {
                                if (nbOption.isActive()) {
                                    quickCheckoutMethod.iconUrl = BankImageUrl.d(nbOption.getNick(), "32/");
                                    quickCheckoutMethod.name = nbOption.getDisplay();
                                    filterSavedMethod = quickCheckoutMethod;
                                }
                                break;
                            }
                        }
                        break;
                    case 6: // wallet
                        for (PaymentOption walletOption : payModes.getWallet()) {
                            if (walletOption.getCode() == quickCheckoutMethod.code) {
                                if (walletOption.isActive()) {
                                    quickCheckoutMethod.iconUrl = WalletImageUrl.d(walletOption.getNick());
                                    quickCheckoutMethod.name = walletOption.getDisplay();
                                    filterSavedMethod = quickCheckoutMethod;
                                }
                                break;
                            }
                        }
                        break;
                    case 7: // pay later
                        for (PaymentOption payLaterOption : payModes.getPayLater()) {
                            if (payLaterOption.getCode() == quickCheckoutMethod.code) {
                                if (payLaterOption.isActive()) {
                                    quickCheckoutMethod.iconUrl = PayLaterImageUrl.d(payLaterOption.getNick());
                                    // Pay later takes getSanitizedName for the name, where net
                                    // banking and wallet take getDisplay.
                                    quickCheckoutMethod.name = payLaterOption.getSanitizedName();
                                    filterSavedMethod = quickCheckoutMethod;
                                }
                                break;
                            }
                        }
                        break;
                    case 5: // UPI intent
                        // A UPI-intent method is kept only if the supplied app list has the same
                        // app id, and its tag is replaced by that app's base64 icon.
                        for (CFUPIApp upiApp : (List<CFUPIApp>) apps) {
                            if (upiApp.getAppId().equals(quickCheckoutMethod.id)) {
                                quickCheckoutMethod.tag = upiApp.getBase64Icon();
                                filterSavedMethod = quickCheckoutMethod;
                                break;
                            }
                        }
                        break;
                    default:
                        filterSavedMethod = quickCheckoutMethod;
                        break;
                }
            }

            // null here means that either the mode was not enabled or no matching active option or
            // app was found.
            if (filterSavedMethod != null) {
                quickSavedMethods.quickCheckouts.add(filterSavedMethod);
            }
        }

        // This cast throws ClassCastException if the callback Tag is not that activity.
        CashfreeNativeCheckoutActivity parent = (CashfreeNativeCheckoutActivity) activity;

        // The dialog is posted to the UI thread because run executes on whatever thread the task
        // was given to.
        parent.runOnUiThread(new ShowDialogRunnable(parent, quickSavedMethods, orderDetails));
    }

    /**
     * paymentModes is the list of enabled modes, while payModes holds the option lists that run
     * searches.
     */
    public FilterOptionsTask(ExecutorHolder owner, CFSession.Environment environment, ExecutorHolder.Tag activity, List paymentModes, PaymentModes payModes, List apps, OrderDetails orderDetails) {
        this.owner = owner;
        this.environment = environment;
        this.callback = activity;

        this.enabledModes = paymentModes;
        this.paymentModes = payModes;
        this.upiApps = apps;
        this.orderDetails = orderDetails;
    }
}
