package app.actions

/**
 * ActionCallbacks interface defines the contract for handling callbacks
 * such as success/error, cancel, and retry.
 *
 * - The cancel and retry lambdas are nullable (`(() -> Unit)?`) so that callers
 *   can pass `null` if no behavior is needed.
 */

interface ActionCallbacks {
    /**
    // onSuccessOrError:
    // - onSuccess: (String?) -> Unit -> Action to perform when the operation is successful.
    // - onError: (String) -> Unit -> Action to perform when the operation fails.
     */
    fun onSuccessOrError(onSuccess: (String?) -> Unit, onError: (String) -> Unit)

    /**
    //onCancel:
    //- cancel: (() -> Unit)? -> Optional callback to run on cancellation.
    //- onError: (String) -> Unit -> Callback for an error.
     */
    fun onCancel(cancel: (() -> Unit)?, onError: (String) -> Unit)

    /**
    //onRetry:
    //- retry: (() -> Unit)? -> Optional callback to run when retry is invoked.
    //- onError: (String) -> Unit -> Callback for an error.
     */
    fun onRetry(retry: (() -> Unit)?, onError: (String) -> Unit)

    /**
     * Screens that ask for tokens call register when they show and unregister when they go;
     * an implementation that holds nothing between calls needs neither.
     */
    fun register() {}

    fun unregister() {}
}
