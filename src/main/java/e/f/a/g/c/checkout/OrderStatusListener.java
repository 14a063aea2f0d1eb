/*
 * Connects payment verification results to the native checkout presenter. A received status goes
 * through handleOrderStatus, which may finish a paid order or report an expired one. A failed
 * status check posts a failure runnable to the UI thread.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.OrderStatus;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import sdk.payments.gateway.ui.internal.nativecheckout.OrderStatusFailureRunnable;

import java.util.Objects;

public class OrderStatusListener implements PaymentVerificationDAO.OrderStatusResponseListener {

    public final NativeCheckoutPresenter presenter;

    public OrderStatusListener(NativeCheckoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOrderStatus(OrderStatus orderStatus) {
        // The boolean result is ignored, so statuses other than PAID or EXPIRED lead to no action
        // here.
        presenter.handleOrderStatus(orderStatus);
    }

    @Override
    public void onOrderStatusFailure() {
        // The cast and requireNonNull throw if the presenter's activity is not a non-null native
        // checkout activity.
        CashfreeNativeCheckoutActivity activity = (CashfreeNativeCheckoutActivity) presenter.activity;
        Objects.requireNonNull(activity);
        ThreadUtil.runOnUIThread(new OrderStatusFailureRunnable(activity));
    }
}
