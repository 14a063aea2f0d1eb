/*
 * Takes a CheckoutState but keeps no reference to it; status results and failures are discarded.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.hidden.dao.PaymentVerificationDAO;
import com.cashfree.pg.core.hidden.utils.OrderStatus;

// provides no action
public class NoOpOrderStatusListener implements PaymentVerificationDAO.OrderStatusResponseListener {

    public NoOpOrderStatusListener(CheckoutState state) {
    }

    @Override
    public void onOrderStatus(OrderStatus status) {
    }

    @Override
    public void onOrderStatusFailure() {
    }
}
