/*
 * Event bus that delivers payment results to the merchant's checkout callback and then closes the
 * UI payment session. The constructor subscribes a ResultHandler, which stores each published
 * PaymentResult in pendingResult and passes it to handleResult. Results whose event has ordinal 0
 * go to a VerifyCallbackTask and those with ordinal 1 go to a FailureCallbackTask, each run on the
 * UI thread. After any result, including one with no callback to deliver to, the service UI flags
 * are reset and an active SdkSession has its store cleared and is released.
 */
package app.ui.callback;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;
import com.cashfree.pg.ui.hidden.channel.CFNativeCallbackEvents;

import app.payment.sdk.base.EventBus;
import app.payment.sdk.session.ReleaseTask;
import app.payment.sdk.session.SdkSession;
import app.payment.sdk.session.SessionStore;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PaymentResultPublisher extends EventBus {
    public static PaymentResultPublisher instance;
    /**
     * Holds the last result that could not be delivered; handleResult clears it only when a live
     * callback is there to receive it.
     */
    public PaymentResult pendingResult;
    /**
     * A weak reference so the publisher does not keep the callback object alive; once get()
     * returns null, results are no longer delivered.
     */
    public WeakReference<CFCheckoutResponseCallback> callback = new WeakReference<>(null);

    public PaymentResultPublisher(ExecutorService executorService) {
        super(executorService);
        // Subscribing in the constructor means every instance routes published results through
        // handleResult.
        subscribe(new ResultHandler(this));
    }

    public static class PaymentResult {
        public final String message;
        public final CFErrorResponse error;
        public final CFNativeCallbackEvents event;

        public PaymentResult(CFNativeCallbackEvents event, String message, CFErrorResponse error) {
            this.event = event;
            this.message = message;
            this.error = error;
        }
    }

    public void handleResult(PaymentResult result) {
        int ordinal = result.event.ordinal();
        // Events with any ordinal other than 0 or 1 are not delivered to the callback, but the
        // cleanup below still runs for them.
        if (ordinal != 0) {
            if (ordinal == 1 && this.callback != null) {
                if (this.callback.get() != null) {
                    // pendingResult is cleared before the task is posted, while a result with no
                    // live callback stays in pendingResult.
                    this.pendingResult = null;
                    ThreadUtil.runOnUIThread(new FailureCallbackTask(this, result));
                }
            }
        } else {
            if (this.callback != null) {
                if (this.callback.get() != null) {
                    this.pendingResult = null;
                    ThreadUtil.runOnUIThread(new VerifyCallbackTask(this, result));
                }
            }
        }
        // Once a result is delivered, leave UI mode and release the active session.
        CFPaymentService.getInstance().setFromUI(false);
        CFPaymentService.getInstance().setSeamlessUI(false);
        SdkSession sdkSession = SdkSession.instance;
        if (sdkSession.active) {
            SessionStore store = SessionStore.Holder.instance;
            store.enabled = false;
            store.data = null;
        }
        // Re-reads SdkSession.instance and checks active again before starting a one-off
        // background executor for the release.
        sdkSession = SdkSession.instance;
        if (sdkSession.active)
            Executors.newSingleThreadExecutor().execute(new ReleaseTask(sdkSession));
    }

    @Override
    public Object transformResponse(Object response) {
        return (PaymentResult) response;
    }
}
