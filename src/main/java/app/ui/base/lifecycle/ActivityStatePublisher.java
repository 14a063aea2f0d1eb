/*
 * Event bus for activity lifecycle states. transformResponse casts each published object to
 * ActivityState, so publishing anything else throws ClassCastException there.
 */
package app.ui.base.lifecycle;

import com.cashfree.pg.ui.hidden.activity.base.ActivityState;

import app.payment.sdk.base.EventBus;

import java.util.concurrent.ExecutorService;

public class ActivityStatePublisher extends EventBus {

    public ActivityStatePublisher(ExecutorService executorService) {
        super(executorService);
    }

    @Override
    public Object transformResponse(Object source) {
        return (ActivityState) source;
    }
}
