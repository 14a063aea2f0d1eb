/*
 * Receives the fetched UPI app list and continues checkout setup with it. When activity.G is true
 * and the "quick_checkout_shown" config value does not parse as true, it first asks activity.o to
 * fetch quick checkout options; in every case it then passes the merchant, order, modes, app list
 * and EMI details to activity.z0.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.config.CheckoutConfigHolder;

import java.util.ArrayList;
import java.util.List;

public final class UpiAppsFetchedCallback implements CFUPIUtil.UPIAppsCallback {

    public final CashfreeNativeCheckoutActivity activity;
    public final List modeList;
    public final PaymentModes paymentModes;
    public final OrderDetails orderDetails;
    public final MerchantInfo merchantInfo;
    public final EmiDetails emiDetails;

    /**
     * Captures everything fetchQuickCheckout and activity.z0 need later, since onUPIAppsFetched
     * receives only the app list.
     */
    public UpiAppsFetchedCallback(CashfreeNativeCheckoutActivity activity, List modeList, PaymentModes paymentModes, OrderDetails orderDetails, MerchantInfo merchantInfo, EmiDetails emiDetails) {
        this.activity = activity;
        this.modeList = modeList;
        this.paymentModes = paymentModes;
        this.orderDetails = orderDetails;
        this.merchantInfo = merchantInfo;
        this.emiDetails = emiDetails;
    }

    @Override
    public final void onUPIAppsFetched(ArrayList arrayList) {
        if (activity.G) {
            String quickCheckoutShown = CheckoutConfigHolder.instance.getString("quick_checkout_shown");
            boolean shown = false;
            try {
                // Boolean.parseBoolean returns true only for "true" ignoring case and false for
                // null or any other text, so a missing or garbled value counts as not shown.
                shown = Boolean.parseBoolean(quickCheckoutShown);
            } catch (Exception e) {
                // treated as not shown
            }
            if (!shown) {
                activity.o.fetchQuickCheckout(modeList, paymentModes, orderDetails, arrayList, activity);
            }
        }
        activity.z0(merchantInfo, orderDetails, modeList, paymentModes, arrayList, emiDetails);
    }

}
