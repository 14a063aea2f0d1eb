package app.network;

/**
 * Callback for communicating result of Network Requests.
 */
public interface ResponseListener {

    /**
     * Callback triggered at start of request execution, to intimate ready status for execution.
     */
    void onStart();

    /**
     * Callback sends back a successful (200 to 206) response
     * Relays the response data from inside network callback to upper class
     *
     * @param responseBody : Holds information for response body in form of bytes
     */
    void onResponse(byte[] responseBody);

    /**
     * Callback sends back error response when error status code is received
     * In case of error status, the api will not retry
     *
     * @param responseBody : Holds information for response body in form of bytes
     */
    void onError(byte[] responseBody);

    /**
     * Callback triggered when request should be terminated gracefully.
     * Useful for releasing resources that are being held.
     */
    void onFinish();

    /**
     * Callback triggered when network connection is not established.
     * In case of no network, the api will not retry
     */
    void onNetworkNotConnected();

    /**
     * Callback triggered when Socket Timeout or any exception occurs, even after all retries.
     */
    void onErrorAfterRetry();

    /**
     * Callback triggered when Request gets Cancelled.
     */
    void onRequestCancelled();
}
