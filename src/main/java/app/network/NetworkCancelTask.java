package app.network;

/**
 * Runs a request's cancel logic off the caller's thread by calling cancel on the request's api
 * when one is set.
 */
public final class NetworkCancelTask implements Runnable {
    public final NetworkRequest request;

    public NetworkCancelTask(NetworkRequest networkRequest) {
        this.request = networkRequest;
    }

    @Override
    public final void run() {
        final BaseApi networkApi = request.api;
        if (networkApi != null) {
            networkApi.cancel();
        }
    }
}
