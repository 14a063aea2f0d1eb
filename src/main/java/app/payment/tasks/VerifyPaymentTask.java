/*
 * Runnable that asks the modal activity to verify the payment whose order id CFPersistence holds
 * when run executes, not when the task is built.
 */
package app.payment.tasks;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.ui.CFCoreModalActivity$1;

public final class VerifyPaymentTask implements Runnable {

    public final CFCoreModalActivity$1 owner;

    public VerifyPaymentTask(CFCoreModalActivity$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.this$0.onVerifyPayment(CFPersistence.getInstance().getOrderId());
    }
}
