/*
 * Coroutine exception handler with the same behaviour as ErrorLoggingHandler: it prints each
 * uncaught exception and ignores the coroutine context.
 */
package app.launch.callbacks

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorLoggingHandlerAlt(
    key: CoroutineExceptionHandler.Key
) : AbstractCoroutineContextElement(
    key
),  CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("Caught $exception")
    }
}
