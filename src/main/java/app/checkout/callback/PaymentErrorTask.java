/*
 * Reacts to a payment error on the checkout screen. It first calls the activity's x0, maps the
 * error code string onto ErrorCode and branches on that constant's ordinal. Four ordinals mark a
 * field on the phone or card form with an inline message, or show an error on the payment option
 * view, and log processing-error and payment-ended analytics events so the user can retry on the
 * same screen. One more ordinal only logs a cancellation, and every other ordinal ends the
 * checkout by handing the error to F0. Every branch except ordinal 0 also clears the stored
 * transaction ID.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;
import com.cashfree.pg.ui.hidden.utils.ErrorCode;

import checkout.listeners.CardFormView;
import checkout.listeners.PaymentOptionView;
import checkout.listeners.PhoneFormView;

public final class PaymentErrorTask implements Runnable {
    public final CashfreeNativeCheckoutActivity.d owner;
    public final CFErrorResponse error;

    public PaymentErrorTask(CashfreeNativeCheckoutActivity.d owner, CFErrorResponse cFErrorResponse) {
        this.owner = owner;
        this.error = cFErrorResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CashfreeNativeCheckoutActivity.d owner = this.owner;
        CFErrorResponse error = this.error;
        // x0 is called before any branch, so it runs for every error code, including those that
        // end the checkout.
        owner.this$0.x0();
        CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = owner.this$0;
        ErrorCode errorCode = null;
        // valueOf throws for a null code or for text that names no constant, for example an
        // unexpected server string; both cases fall back to ErrorCode.unknown instead of aborting
        // the task.
        try {
            errorCode = ErrorCode.valueOf(error.getCode());
        } catch (Exception unused) {
            errorCode = ErrorCode.unknown;
        }
        // Branches go by the enum's declared order, so reordering ErrorCode constants changes
        // which view and events each error reaches.
        int ordinal = errorCode.ordinal();
        // Only this branch keeps the stored transaction ID; each other branch clears it.
        if (ordinal == 0) {
            PaymentOptionView paymentOptionView = cashfreeNativeCheckoutActivity.r;
            if (paymentOptionView != null) {
                paymentOptionView.showError();
            }
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new UpiCollectErrorParams(cashfreeNativeCheckoutActivity, error));
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new UpiCancelledParams(cashfreeNativeCheckoutActivity));
        } else if (ordinal == 1) {
            PhoneFormView phoneFormView = cashfreeNativeCheckoutActivity.u;
            // Each form view may be null when that form is not on screen; the analytics events and
            // ID clearing still run.
            if (phoneFormView != null) {
                phoneFormView.phoneLayout.setError("Phone number given not eligible for payment method");
                phoneFormView.phoneLayout.setErrorEnabled(true);
            }
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new PaymentErrorParams(cashfreeNativeCheckoutActivity, error));
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new CancelEventParams(cashfreeNativeCheckoutActivity));
            CFPersistence.getInstance().clearTxnID();
        } else if (ordinal == 3) {
            CardFormView cardFormView = cashfreeNativeCheckoutActivity.v;
            if (cardFormView != null) {
                cardFormView.cardNumberLayout.setError("Enter a valid card number.");
                cardFormView.cardNumberLayout.setErrorEnabled(true);
            }
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new CardErrorParams(cashfreeNativeCheckoutActivity, error));
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new PaymentCancelledNamedParams(cashfreeNativeCheckoutActivity));
            CFPersistence.getInstance().clearTxnID();
        } else if (ordinal == 4) {
            CardFormView cardFormView2 = cashfreeNativeCheckoutActivity.v;
            if (cardFormView2 != null) {
                cardFormView2.cardHolderLayout.setError("Enter valid card holder\'s name.");
                cardFormView2.cardHolderLayout.setErrorEnabled(true);
            }
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_processing_error, new CardErrorDetailsParams(cashfreeNativeCheckoutActivity, error));
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new AttemptCancelledParams(cashfreeNativeCheckoutActivity));
            CFPersistence.getInstance().clearTxnID();
        } else if (ordinal != 5) {
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new PaymentFailedParams(cashfreeNativeCheckoutActivity));
            CFPersistence.getInstance().clearTxnID();
            cashfreeNativeCheckoutActivity.F0(error);
        } else {
            AnalyticsUtil.addEvent(UserEvents.cfevent_payment_ended, new PaymentCancelledParams(cashfreeNativeCheckoutActivity));
            CFPersistence.getInstance().clearTxnID();
        }
    }
}
