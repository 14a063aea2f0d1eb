/*
 * Sends an HTTPS GET with retries. The payload's map becomes the query string, headers come from
 * the content type and then from the caller, and the status code chooses between onResponse and
 * onError. Exceptions are retried through RetryPolicy, while HTTP error codes are not. The
 * connection field is shared with cancel, which may run on another thread to disconnect it and set
 * the flag checked at the top of each loop pass. Every path ends with one onFinish call.
 */
package app.network;

import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.MethodType;

import app.sdk.core.base.Describable;
import app.sdk.core.base.logging.Logger;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public class GetApi extends BaseApi {
    /**
     * Holds the connection of the current attempt so cancel can disconnect it.
     */
    public HttpsURLConnection connection = null;

    @Override
    public void cancel() {
        if (Objects.nonNull(connection)) {
            logCancelled(
                    connection.getURL().toString(),
                    MethodType.GET
            );

            connection.disconnect();
        }
        // The flag is set even when no connection exists yet, so a request that has not started
        // still stops at its first loop check.
        cancelled = true;
    }

    @Override
    public void execute(String url,
                 ContentType contentType,
                 Map<String, String> extraHeaders,
                 Describable payload,
                 NetworkChecks networkChecks,
                 ResponseListener responseListener)
    {
        responseListener.onStart();
        boolean isRequestFinished = false;

        // With no network the request is abandoned without retrying, and onFinish still fires.
        if(!networkChecks.isNetworkConnected()) {
            responseListener.onNetworkNotConnected();
            responseListener.onFinish();
            isRequestFinished = true;
        }

        if(isRequestFinished) return;

        RetryPolicy retryPolicy = new RetryPolicy();

        while (retryPolicy.hasRetriesLeft())
        {
            // A cancel lands here at the start of an attempt. If disconnecting makes a pending
            // call throw, the flag is seen after the retry wait.
            if(cancelled)
            {
                responseListener.onRequestCancelled();
                responseListener.onFinish();
                return;
            }

            try {
                URL uri;
                if (Objects.nonNull(payload)) {
                    uri = buildUrl(url, payload.toMap());
                } else {
                    uri = new URL(url);
                }

                // A plain http url yields a non-HTTPS connection, and the cast failure is handled
                // like any other exception by retrying.
                connection = (HttpsURLConnection) uri.openConnection();
                connection.setRequestMethod(MethodType.GET.name());
                connection.setDoInput(true);

                connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
                connection.setReadTimeout(READ_TIMEOUT_MS);

                Map<String, String> defaultHeaders = contentType.getRequestPayload().getHeaders();
                for (String key : defaultHeaders.keySet()) {
                    connection.setRequestProperty(key, defaultHeaders.get(key));
                }

                if(Objects.nonNull(extraHeaders)) {
                    for (String key : extraHeaders.keySet()) {
                        // Caller headers are set after the defaults, so a matching key replaces
                        // the default value.
                        connection.setRequestProperty(key, extraHeaders.get(key));
                    }
                }

                // Logged before getResponseCode connects, while the request properties can still
                // be read.
                logRequest(
                        connection.getURL().toString(),
                        contentType,
                        payload,
                        connection,
                        MethodType.GET
                );

                int resCode = connection.getResponseCode();
                // Only 200 through 206 count as success. For example, 204 goes to onResponse and
                // 404 goes to onError.
                if (resCode >= HttpURLConnection.HTTP_OK &&
                        resCode <= HttpURLConnection.HTTP_PARTIAL) {
                    byte[] response = readStream(connection.getInputStream());

                    logResponse(
                            connection.getURL().toString(),
                            response,
                            resCode,
                            connection
                    );

                    responseListener.onResponse(response);
                    break;
                } else {
                    // getErrorStream may be null when the server sent no body, and readStream then
                    // yields an empty array.
                    byte[] response = readStream(connection.getErrorStream());

                    logResponse(
                            connection.getURL().toString(),
                            response,
                            resCode,
                            connection
                    );

                    responseListener.onError(response);
                    // An HTTP error ends the loop without retrying.
                    break;
                }

            } catch (Exception e) {

                try {
                    Logger.getInstance().error(getTag(), e.getMessage());
                    // Retry trace with 5 attempts: each failure decrements remainingAttempts.
                    // Failures 1 to 4 sleep 2000 ms each. The fifth leaves 0, so waitForRetry
                    // throws and the loop exits.
                    retryPolicy.waitForRetry();
                } catch (Exception exception) {
                    Logger.getInstance().error(getTag(), exception.getMessage());
                    // Called once, when the last attempt has failed. onFinish follows after the
                    // loop.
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

    public final URL buildUrl(String url, Map<String, String> queryMap) throws URISyntaxException,
            UnsupportedEncodingException, MalformedURLException {
        StringBuilder query = new StringBuilder();
        boolean firstEntry = true;
        for (Map.Entry<String, String> entry : queryMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with null values are skipped, so a map of {a: "x y", b: null} gives "a=x+y".
            if (Objects.isNull(value)) continue;
            if (firstEntry) {
                firstEntry = false;
            } else {
                query.append("&");
            }
            // Keys are added as they are. Only values are URL-encoded as UTF-8, in the map's
            // iteration order.
            query.append(key)
                    .append("=")
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        URI uri = new URI(url);
        // The rebuilt query replaces any query already in url, and the fragment is dropped.
        URI baseUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), query.toString(), null);
        return baseUri.toURL();
    }

    @Override
    public String getTag() {
        return "GETApi";
    }
}
