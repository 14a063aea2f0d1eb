/*
 * The private constructor makes instance the only object, shared by every handler that uses this
 * callback.
 */
package app.view.snackbar

import android.os.Handler
import android.os.Message

/**
 * Callback of TopSnackbar's main-thread handler. Nothing posts messages to that handler, so none
 * is handled here and the handler's own handling applies.
 */
class SnackbarHandlerCallback private constructor() : Handler.Callback {

    companion object {
        val instance = SnackbarHandlerCallback()
    }

    override fun handleMessage(message: Message): Boolean = false
}
