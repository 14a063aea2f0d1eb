/*
 * Sends an HTTPS POST with retries. Headers come from the content type and then from the caller.
 * The payload is serialized by the content type's RequestPayload and written before the status is
 * read. Exceptions are retried through RetryPolicy, HTTP error codes are not, cancel may
 * disconnect the shared connection from another thread, and every path ends with one onFinish
 * call.
 */
package app.network;

import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.MethodType;

import app.sdk.core.base.Describable;
import app.sdk.core.base.logging.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public class PostApi extends BaseApi {

    /**
     * Holds the current attempt's connection for cancel to disconnect.
     */
    public HttpsURLConnection connection = null;

    @Override
    public void cancel() {
        if (Objects.nonNull(connection)) {
            logCancelled(
                    connection.getURL().toString(),
                    MethodType.POST
            );

            connection.disconnect();
        }
        cancelled = true;
    }

    @Override
    public void execute(
            String url,
            ContentType contentType,
            Map<String, String> extraHeaders,
            Describable payload,
            NetworkChecks networkChecks,
            ResponseListener responseListener)
    {
        responseListener.onStart();
        boolean isRequestFinished = false;

        // With no network the request ends at once, with no retry.
        if(!networkChecks.isNetworkConnected()){
            responseListener.onNetworkNotConnected();
            responseListener.onFinish();
            isRequestFinished = true;
        }

        if(isRequestFinished) return;

        RetryPolicy retryPolicy = new RetryPolicy();

        while (retryPolicy.hasRetriesLeft())
        {
            // The flag is checked before each attempt. Cancelling mid-attempt is noticed on the
            // next pass.
            if(cancelled)
            {
                responseListener.onRequestCancelled();
                responseListener.onFinish();
                return;
            }

            try {
                 // The url is used as given. The payload travels only in the body, never in the
                 // query.
                 connection = (HttpsURLConnection) new URL(url).openConnection();
                 connection.setRequestMethod(MethodType.POST.name());
                 connection.setDoInput(true);
                 connection.setDoOutput(true);

                 connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                 connection.setReadTimeout(READ_TIMEOUT_MS);

                 Map<String, String> defaultHeaders = contentType.getRequestPayload().getHeaders();
                // Default headers from the content type are applied first.
                for (String key : defaultHeaders.keySet()) {
                    connection.setRequestProperty(key, defaultHeaders.get(key));
                }

                // extraHeaders is iterated directly, so it must not be null. NetworkRequest's
                // two-argument execute passes an empty map. Caller values replace defaults with
                // the same key.
                for (String key : extraHeaders.keySet()) {
                    connection.setRequestProperty(key, extraHeaders.get(key));
                }

                // Logged before getOutputStream connects, while the request properties can still
                // be read.
                logRequest(
                        url,
                        contentType,
                        payload,
                        connection,
                        MethodType.POST
                );

                // Try-with-resources closes the stream, finishing the body before getResponseCode
                // reads the reply.
                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = contentType.getRequestPayload().getBody(payload);
                    os.write(input, 0, input.length);
                }

                int resCode = connection.getResponseCode();

                // Statuses 200 to 206 go to onResponse. Any other code goes to onError with the
                // error body, which is empty if the error stream is null.
                if (resCode >= HttpURLConnection.HTTP_OK &&
                        resCode <= HttpURLConnection.HTTP_PARTIAL) {
                    byte[] response = readStream(connection.getInputStream());

                    logResponse(
                            url,
                            response,
                            resCode,
                            connection
                    );

                    responseListener.onResponse(response);
                } else {
                    byte[] response = readStream(connection.getErrorStream());

                    logResponse(
                            url,
                            response,
                            resCode,
                            connection
                    );

                    responseListener.onError(response);
                }
                // One break covers both branches, so any HTTP status ends the loop without
                // retrying.
                break;

            } catch (Exception e) {

                try {
                    Logger.getInstance().error(getTag(), e.getMessage());
                    // With 5 attempts and a 2000 ms interval, four waits happen before the fifth
                    // failure throws below.
                    retryPolicy.waitForRetry();
                }
                catch (Exception exception){
                    Logger.getInstance().error(getTag(), exception.getMessage());
                    // Reached after the final attempt fails. The loop then exits with no retries
                    // left and onFinish follows.
                    responseListener.onErrorAfterRetry();
                }

            } finally {
                if (Objects.nonNull(connection)) {
                    // Also runs on break and on the cancelled return, so each attempt releases its
                    // connection.
                    connection.disconnect();
                }
            }
        }

        responseListener.onFinish();
    }

    @Override
    public String getTag() {
        return "POSTApi";
    }
}
