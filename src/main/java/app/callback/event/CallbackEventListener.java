/*
 * Relays an event-bus payload to a CFCallbackEventBus by storing it as the bus's payment callback
 * event and then triggering that bus's callback with it.
 */
package app.callback.event;

import com.cashfree.pg.core.api.channel.CFCallbackEventBus;

import app.base.EventBus;

public final class CallbackEventListener implements EventBus.EventListener {

    public final CFCallbackEventBus eventBus;

    public CallbackEventListener(CFCallbackEventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public final void onEvent(Object data) {
        CFCallbackEventBus eventBus = this.eventBus;
        // A non-null payload of any other type throws ClassCastException here, before the stored
        // event changes.
        eventBus.storedCFPaymentCallbackEvent = (CFCallbackEventBus.CFPaymentCallbackEvent) data;
        eventBus.triggerCallback(eventBus.storedCFPaymentCallbackEvent);
    }
}
