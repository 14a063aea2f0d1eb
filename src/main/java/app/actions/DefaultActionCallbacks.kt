package app.actions

/**
 * Default ActionCallbacks: reports success with no message and runs the
 * cancel or retry callback if one is given; error callbacks are never called.
 */

class DefaultActionCallbacks : ActionCallbacks {
    override fun onSuccessOrError(
        onSuccess: (String?) -> Unit,
        onError: (String) -> Unit
    ) {
        // Always reports success with a null message. onError is never called here.
        onSuccess(null)
    }

    override fun onCancel(cancel: (() -> Unit)?, onError: (String) -> Unit) {
        cancel?.invoke()
    }

    override fun onRetry(retry: (() -> Unit)?, onError: (String) -> Unit) {
        retry?.invoke()
    }
}
