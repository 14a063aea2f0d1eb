/*
 * Runs each published event asynchronously on the given executor. The event is transformed once,
 * and the same result goes to every listener in subscription order.
 */
package app.payment.sdk.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Publishes events on its executor to every subscribed listener, each event first passed through
 * transformResponse.
 */
public abstract class EventBus {
    private final ExecutorService executorService;
    /**
     * Copy-on-write, so a subscribe during delivery does not disturb the loop; that delivery
     * reaches only the listeners present when it began.
     */
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public interface EventListener {
        void onResult(Object result);
    }

    public void subscribe(EventListener listener) {
        listeners.add(listener);
    }

    public void publishEvent(Object event) {
        executorService.execute(() -> {
            // Transformed once per event, so all listeners receive the same object.
            Object result = transformResponse(event);
            for (EventListener listener : listeners) {
                listener.onResult(result);
            }
        });
    }

    public abstract Object transformResponse(Object response);
}
