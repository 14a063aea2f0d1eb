/*
 * Fills the merchant header on the checkout screen and then adds the payment mode views. The
 * constructor captures everything the task needs so it can be posted to the UI thread and run
 * later. run sets the merchant name and the formatted order amount, then either starts loading the
 * merchant logo with a listener that holds a CheckoutActionTask, or applies merchant info directly
 * and runs that task at once. It then passes each payment mode to the activity's r0, expanding the
 * one view it returns when there is only one mode.
 */
package app.checkout.callback;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.tornera.fantasy.R;

import app.common.util.TextUtil;
import app.payment.sdk.ui.screens.checkout.views.LogoLoadListener;
import app.payment.sdk.ui.screens.checkout.views.MerchantHeaderView;
import checkout.listeners.EmiView;

import java.util.ArrayList;
import java.util.List;

public final class RenderCheckoutTask implements Runnable {
    public final CashfreeNativeCheckoutActivity activity;
    public final MerchantInfo merchantInfo;
    public final OrderDetails orderDetails;
    public final List modes;
    public final PaymentModes paymentModes;
    public final ArrayList options;
    public final EmiDetails emiDetails;

    public RenderCheckoutTask(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity, MerchantInfo merchantInfo, OrderDetails orderDetails, List modes, PaymentModes paymentModes, ArrayList options, EmiDetails emiDetails) {
        this.activity = cashfreeNativeCheckoutActivity;
        this.merchantInfo = merchantInfo;
        this.orderDetails = orderDetails;
        this.modes = modes;
        this.paymentModes = paymentModes;
        this.options = options;
        this.emiDetails = emiDetails;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = this.activity;
        MerchantInfo merchantInfo = this.merchantInfo;
        OrderDetails orderDetails = this.orderDetails;
        List modes = this.modes;
        PaymentModes paymentModes = this.paymentModes;
        ArrayList options = this.options;
        EmiDetails emiDetails = this.emiDetails;

        MerchantHeaderView merchantHeaderView = cashfreeNativeCheckoutActivity.q;
        // Created once and shared by both logo paths: it goes to the LogoLoadListener when a logo
        // URL is loaded, and it is run directly when there is no logo.
        CheckoutActionTask checkoutActionTask = new CheckoutActionTask(cashfreeNativeCheckoutActivity);
        LogoLoadListener logoLoadListener = new LogoLoadListener(merchantHeaderView, checkoutActionTask, merchantInfo);
        merchantHeaderView.logoView.setImageLoadListener(logoLoadListener);

        String merchantFormat = merchantHeaderView.rootView.getContext().getString(R.string.cf_pay_merchant);
        merchantHeaderView.merchantNameView.setText(String.format(merchantFormat, merchantInfo.getMerchantName()));

        // Only the exact currency code "USD" selects the dollar format; any other currency, null
        // included, uses the rupee format.
        String amountFormat = "USD".equals(orderDetails.getOrderCurrency()) ?
                merchantHeaderView.rootView.getContext().getString(R.string.cf_usd_pay_text_toolbar) : merchantHeaderView.rootView.getContext().getString(R.string.cf_rupee_pay_text_toolbar);
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(String.format(amountFormat, orderDetails.getOrderAmount()));
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
        // Shrinks the last two characters of the amount text to 80% size; if the formatted text
        // were "Pay 12.50", the span would cover "50". The text must be at least two characters
        // long, or setSpan throws.
        span.setSpan(sizeSpan, span.length() - 2, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        merchantHeaderView.amountView.setText(span);

        // A null or empty logo URL takes the else branch, which sets merchant info on the header
        // and calls onAction immediately instead of waiting for an image load.
        if (!TextUtil.isNullOrEmpty(merchantInfo.getMerchantLogo()))
            merchantHeaderView.logoView.loadUrl(merchantInfo.getMerchantLogo(), 0);
        else {
            merchantHeaderView.setMerchantInfo(merchantInfo);
            checkoutActionTask.onAction();
        }

        // With exactly one mode its view is expanded when r0 returns one; otherwise every mode is
        // added collapsed, and an empty list adds none. The elements are cast to CFPaymentModes,
        // so any other element type throws ClassCastException.
        if (modes.size() == 1) {
            EmiView emiView = cashfreeNativeCheckoutActivity.r0(orderDetails, (CFPaymentModes) modes.get(0), paymentModes, options, emiDetails);
            if (emiView != null)
                emiView.expand();
        } else
            for (CFPaymentModes cfPaymentModes : (List<CFPaymentModes>) modes)
                cashfreeNativeCheckoutActivity.r0(orderDetails, cfPaymentModes, paymentModes, options, emiDetails);
    }
}
