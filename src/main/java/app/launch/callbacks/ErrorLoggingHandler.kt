/*
 * Coroutine exception handler that prints each uncaught exception it receives, registered under
 * whichever handler key the caller supplies.
 */
package app.launch.callbacks

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorLoggingHandler(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(
    key
),  CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Caught $exception")
    }
}
