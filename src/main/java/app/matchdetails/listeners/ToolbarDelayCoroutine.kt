/*
 * Suspends for two seconds, then posts CloseEvent on the default EventBus.
 */
package app.matchdetails.listeners

import app.session.UiEvent
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus

suspend fun toolbarDelayCoroutine() {
    delay(2000)
    EventBus.getDefault()
        .post(UiEvent.CloseEvent)
}
