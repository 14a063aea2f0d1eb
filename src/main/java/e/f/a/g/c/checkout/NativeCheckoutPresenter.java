/*
 * Drives the native checkout screen. The config from ConfigLoader is checked against the session's
 * order and its status, then decides how the activity shows the payment modes. The start methods
 * build SDK payments for net banking, pay later, UPI, QR and wallets with the current session and
 * hand them to the activity's D0. Apart from the QR path, each logs a pay event before building
 * and a started event before handing off. The session must be set before any start method runs.
 * Order statuses and errors from loading or verification go through handleOrderStatus and
 * onFailure.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFInvalidArgumentException;
import com.cashfree.pg.core.api.netbanking.CFNetBanking;
import com.cashfree.pg.core.api.netbanking.CFNetBankingPayment;
import com.cashfree.pg.core.api.paylater.CFPayLater;
import com.cashfree.pg.core.api.paylater.CFPayLaterPayment;
import com.cashfree.pg.core.api.qrcode.CFQRCodePayment;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.upi.CFUPI;
import com.cashfree.pg.core.api.upi.CFUPIPayment;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.CFUPIUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.api.wallet.CFWallet;
import com.cashfree.pg.core.api.wallet.CFWalletPayment;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import sdk.payments.gateway.core.logging.Logger;
import app.network.NetworkChecks;
import app.ui.base.Action;
import checkout.config.ConfigLoader;
import checkout.config.ExecutorHolder;
import checkout.config.FilterOptionsTask;
import sdk.payments.gateway.ui.internal.nativecheckout.OrderPaidRunnable;
import app.checkout.callback.UpiAppsFetchedCallback;
import sdk.payments.gateway.ui.internal.store.config.CheckoutConfigHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * The presenter contains business logic associated with the native checkout screen
 */
public class NativeCheckoutPresenter extends CheckoutBase implements ConfigLoader.ConfigListener, ConfigLoader.StaticConfigListener {

    /**
     * Cast to CashfreeNativeCheckoutActivity wherever results are delivered, so at runtime it must
     * be that class.
     */
    public final Action activity;

    /**
     * Supplies the checkout payment read by getOrderId2 and the two tasks that reset cancels.
     */
    public final ConfigLoader configFetcher;
    /**
     * Runs FilterOptionsTask work for fetchStatus.
     */
    public final ExecutorHolder statusFetcher;
    public final PaymentVerificationDAO verificationDao;

    /**
     * Attached to every payment the start methods build; null after reset until it is set again.
     */
    public CFSession session;

    /**
     * Each collaborator gets its own single-thread executor, so config loading, option filtering
     * and verification do not queue behind each other.
     */
    public NativeCheckoutPresenter(
            Action activity,
            NetworkChecks networkChecks
    ) {
        this.activity = activity;

        configFetcher = new ConfigLoader(
                Executors.newSingleThreadExecutor(),
                networkChecks
        );

        statusFetcher = new ExecutorHolder(Executors.newSingleThreadExecutor());
        verificationDao = new PaymentVerificationDAO(
                Executors.newSingleThreadExecutor(),
                networkChecks
        );

    }

    @Override
    public void onSuccess2(ConfigResponse config, List<CFPaymentModes> availablePaymentModes) {
        // The config must belong to the session's order. If the session has no order id,
        // getOrderId2 returns null and this check always reports a mismatch.
        if (!config.getOrderDetails().getOrderId().equals(getOrderId2())) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getOrderIDMismatch()));
            return;
        }
        // A PAID or EXPIRED order has already been handled inside handleOrderStatus, so processing
        // stops here.
        if (!handleOrderStatus(config.getOrderDetails().getOrderStatus())) {
            return;
        }
        MerchantInfo merchantInfo = config.getMerchantInfo();
        OrderDetails orderDetails = config.getOrderDetails();
        PaymentModes paymentModes = config.getPaymentSettings().getPaymentModes();
        EmiDetails emiDetails = config.getEmiDetails();
        // The cast throws if activity is another type, and requireNonNull throws if it is null.
        CashfreeNativeCheckoutActivity checkoutActivity = (CashfreeNativeCheckoutActivity) activity;
        Objects.requireNonNull(checkoutActivity);

        // An empty mode list is reported to the activity as a failure, and nothing is shown.
        if (availablePaymentModes.size() == 0) {
            checkoutActivity.F0(CFUtil.getResponseFromError(CFUtil.getFailedResponse("no payment_modes are available as per configuration.")));
        } else if (availablePaymentModes.contains(CFPaymentModes.UPI)) {
            // the screen is shown once the installed UPI apps are known
            CFUPIUtil.getInstalledUPIApps(checkoutActivity,
                    new UpiAppsFetchedCallback(checkoutActivity, availablePaymentModes, paymentModes, orderDetails, merchantInfo, emiDetails));
        } else {
            // When the activity's G flag is set and quick checkout has not been recorded as shown,
            // option filtering is queued with an empty UPI app list and the activity as tag.
            if (checkoutActivity.G) {
                boolean quickCheckoutShown = false;
                String value = CheckoutConfigHolder.storage.getValue("quick_checkout_shown");
                try {
                    // parseBoolean yields false for null or for anything other than "true" (any
                    // case), so a missing stored value means not shown.
                    quickCheckoutShown = Boolean.parseBoolean(value);
                } catch (Exception ignored) {
                }
                if (!quickCheckoutShown) {
                    checkoutActivity.o.fetchStatus(availablePaymentModes, paymentModes, orderDetails,
                            Collections.emptyList(), checkoutActivity);
                }
            }
            // Called on this branch whether or not filtering was queued.
            checkoutActivity.z0(merchantInfo,
                    orderDetails,
                    availablePaymentModes, paymentModes,
                    null, emiDetails);
        }

    }

    @Override
    public void reset(){
        // Cancels both the config and the static config tasks and drops the session, so payments
        // started afterwards have no session until a new one is set.
        configFetcher.configTask.cancel();
        configFetcher.staticConfigTask.cancel();
        session = null;
    }

    public void startNetBanking(final PaymentInitiationData data) {

        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", PaymentMode.NET_BANKING.name());
            // The concatenation stores the string "null" when the name is null, rather than a null
            // value.
            put("payment_method", data.getName() + "");
        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        // If a builder rejects its input, the exception is printed and no payment starts; the pay
        // event is already logged but the started event is not.
        try {
            CFNetBanking netBanking = new CFNetBanking.CFNetBankingBuilder()
                    .setBankCode(data.getCode())
                    .build();
            CFNetBankingPayment payment = new CFNetBankingPayment.CFNetBankingPaymentBuilder()
                    .setCfNetBanking(netBanking)
                    .setSession(session)
                    .build();
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, params);
            ((CashfreeNativeCheckoutActivity) activity).D0(payment, data);
        } catch (CFInvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * The provider and the analytics payment_method both come from data's id, and the phone comes
     * from data's phone number.
     */
    public void startPayLater(final PaymentInitiationData data) {

        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", data.getPaymentMode().name());
            put("payment_method", data.getId());
        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        // On builder failure the trace is printed, and only the pay event has been logged.
        try {
            CFPayLater payLater = new CFPayLater.CFPayLaterBuilder()
                    .setProvider(data.getId())
                    .setPhone(data.getPhoneNo())
                    .build();
            CFPayLaterPayment payment = new CFPayLaterPayment.CFPayLaterPaymentBuilder()
                    .setCfPayLater(payLater)
                    .setSession(session)
                    .build();
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, params);
            ((CashfreeNativeCheckoutActivity) activity).D0(payment, data);
        } catch (CFInvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * The payment type is chosen by data's mode: QR_CODE builds a QR payment, UPI_COLLECT builds a
     * collect request for data's id, and any other mode builds an intent payment whose id is also
     * logged as payment_method.
     */
    public void startUpi(final PaymentInitiationData data) {

        final Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", "UPI");
        }};

        try {
            // This branch sets channel QR in params but logs no analytics events before calling
            // D0.
            if (data.getPaymentMode() == PaymentMode.QR_CODE) {
                CFQRCodePayment payment = new CFQRCodePayment.CFQRCodePaymentBuilder()
                        .setSession(session)
                        .build();
                params.put("channel", "QR");
                ((CashfreeNativeCheckoutActivity) activity).D0(payment, data);
            } else {
                CFUPI upi;

                if (data.getPaymentMode() == PaymentMode.UPI_COLLECT) {
                    upi = new CFUPI.CFUPIBuilder()
                            .setMode(CFUPI.Mode.COLLECT)
                            .setUPIID(data.getId())
                            .build();
                    params.put("channel", "COLLECT");
                } else {
                    upi = new CFUPI.CFUPIBuilder()
                            .setMode(CFUPI.Mode.INTENT)
                            .setUPIID(data.getId())
                            .build();
                    params.put("channel", "INTENT");
                    params.put("payment_method", data.getId());
                }

                // Logged only on the collect and intent paths, after the channel has been chosen.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

                CFUPIPayment payment = new CFUPIPayment.CFUPIPaymentBuilder()
                        .setCfUPI(upi)
                        .setSession(session)
                        .build();
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, params);
                ((CashfreeNativeCheckoutActivity) activity).D0(payment, data);
            }
        } catch (CFInvalidArgumentException e) {
            // Builder errors here are written through Logger rather than printed.
            Logger.getInstance().log("createUPIPayment", e.getMessage());
        }
    }

    /**
     * Follows the pay later flow: the provider and payment_method come from data's id, and the
     * phone from data's phone number.
     */
    public void startWallet(final PaymentInitiationData data) {

        Map<String, String> params = new HashMap<String, String>() {{
            put("payment_mode", data.getPaymentMode().name());
            put("payment_method", data.getId());
        }};

        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_pay, params);

        try {
            CFWallet wallet = new CFWallet.CFWalletBuilder()
                    .setProvider(data.getId())
                    .setPhone(data.getPhoneNo())
                    .build();
            CFWalletPayment payment = new CFWalletPayment.CFWalletPaymentBuilder()
                    .setCfWallet(wallet)
                    .setSession(session)
                    .build();
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_started, params);
            ((CashfreeNativeCheckoutActivity) activity).D0(payment, data);
        } catch (CFInvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the order id from the loader's checkout payment session and returns null when the
     * session or its id is absent; getCheckoutPayment is expected to return a payment.
     */
    public String getOrderId2() {
        final CFPayment payment = configFetcher.getCheckoutPayment();
        if (payment.getCfSession() != null && payment.getCfSession().getOrderId() != null) {
            return payment.getCfSession().getOrderId();
        }
        return null;
    }

    public void fetchStatus(List<CFPaymentModes> availablePaymentModes,
                            PaymentModes paymentModes, OrderDetails orderDetails,
                            List<CFUPIApp> upiApps, ExecutorHolder.Tag tag) {

        // The environment comes from CheckoutConfigHolder's payment session, not from
        // configFetcher.
        CFSession.Environment environment = CheckoutConfigHolder.getCheckoutPayment().getCfSession().getCFEnvironment();
        // Queued on a single-thread executor, so calls run one at a time in submission order.
        statusFetcher.executor.execute(new FilterOptionsTask(statusFetcher, environment, tag, availablePaymentModes, paymentModes, upiApps, orderDetails));

    }

    /**
     * Returns true only when checkout can go on. PAID posts OrderPaidRunnable to the UI thread and
     * EXPIRED reports an expired error through onFailure, and both return false. Any other status,
     * including null, returns true.
     */
    public final boolean handleOrderStatus(OrderStatus status) {
        if (status == OrderStatus.PAID) {
            CashfreeNativeCheckoutActivity checkoutActivity = (CashfreeNativeCheckoutActivity) activity;
            Objects.requireNonNull(checkoutActivity);
            ThreadUtil.runOnUIThread(new OrderPaidRunnable(checkoutActivity));
            return false;
        }
        if (status == OrderStatus.EXPIRED) {
            onFailure(CFUtil.getResponseFromError(CFUtil.getExpiredResponse()));
            return false;
        }
        return true;
    }

    /**
     * Static config has no use in this presenter, so the callback is empty.
     */
    @Override
    public void onSuccess(StaticConfigResponse staticConfigResponse) {

    }

    @Override
    public void onFailure(CFErrorResponse errorResponse) {
        // A null response is treated as a lost connection: a no_internet_connection event is
        // logged and a generic failure is built for F0.
        if (errorResponse == null) {
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error,
                    new HashMap<String, String>() {{
                        put("error_code", "no_internet_connection");
                        put("error_message", "Please check your internet connection and try again.");
                    }}
            );

            CFErrorResponse responseFromError = CFUtil.getResponseFromError(CFUtil.getFailedResponse("Please check your internet connection and try again."));
            ((CashfreeNativeCheckoutActivity) activity).F0(responseFromError);
        } else {
            // Otherwise the response's own code and message are logged, and the response goes to
            // F0 unchanged.
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error,
                    new HashMap<String, String>() {{
                        put("error_code", errorResponse.getCode());
                        put("error_message", errorResponse.getMessage());
                    }}
            );

            ((CashfreeNativeCheckoutActivity) activity).F0(errorResponse);
        }
    }

}
