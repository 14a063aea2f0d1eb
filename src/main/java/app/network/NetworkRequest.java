/*
 * Binds an api implementation, content type, listener and network checks, and submits the api call
 * to an executor. execute clears the api's cancelled flag and queues the work. cancel runs the
 * api's cancel on a separate thread. The listener and network checks are read when the queued task
 * runs, so they must be set before then. A null listener makes the api throw at onStart.
 */
package app.network;

import com.cashfree.pg.network.ContentType;

import app.sdk.core.base.Describable;
import app.sdk.core.base.JsonProvider;
import app.sdk.core.base.logging.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NetworkRequest implements JsonProvider {

    private final ContentType contentType;
    /**
     * Every execute call on this request reuses one api instance, so its connection and cancelled
     * flag are shared between runs.
     */
    public final BaseApi api;
    private ResponseListener responseListener;
    private final String identifier;
    private NetworkChecks networkChecks;
    public final ExecutorService executorService;

    public NetworkRequest(String identifier, ContentType contentType, BaseApi api, ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    public void cancel() {
        // Uses a new single-thread executor, so the cancel cannot wait behind a request running on
        // executorService.
        Executors.newSingleThreadExecutor().execute(new NetworkCancelTask(this));
    }

    public void execute(String url, Describable describable) {
        // Passes an empty map, so the api always gets a non-null header map.
        execute(url, describable, Collections.emptyMap());
    }

    public String getIdentifier() {
        return identifier;
    }

    public NetworkChecks getNetworkChecks() {
        return networkChecks;
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setNetworkChecks(NetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }

    public void execute(String url, Describable describable, Map<String, String> extraHeaders) {
        // Clears a cancel left over from a previous request when this one is queued, so a cancel
        // made before the task starts still stops it.
        api.cancelled = false;
        try {
            // The lambda reads contentType, networkChecks and responseListener through this when
            // it runs, not when it is submitted.
            executorService.execute(() -> api.execute(url, contentType, extraHeaders, describable, networkChecks, responseListener));
        } catch (Exception e) {
            // Catches submission failures such as a rejected task. In that case the listener gets
            // no callback.
            Logger.getInstance().error("NetworkRequest", "Failed to execute network request for : " + getDescription());
        }
    }

}
