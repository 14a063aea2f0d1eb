/*
 * Shared base for the HTTP verb classes. Subclasses perform the request and report through
 * ResponseListener. This class supplies the timeouts, the cancelled flag their retry loops check,
 * stream reading, and debug logging of requests, responses and cancellations. logRequest reads
 * request properties, so it must run before the connection connects. Every log line uses the
 * subclass's getTag value.
 */
package app.network;

import com.cashfree.pg.network.ContentType;
import com.cashfree.pg.network.MethodType;

import app.sdk.core.base.Describable;
import app.sdk.core.base.logging.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseApi {
    /**
     * Both timeouts unbox the NetworkDefaults Integer constants, giving 10000 ms each.
     */
    public static final int READ_TIMEOUT_MS = NetworkDefaults.DEFAULT_READ_TIMEOUT_MS;
    public static final int CONNECT_TIMEOUT_MS = NetworkDefaults.DEFAULT_TIMEOUT_MS;

    /**
     * Set by cancel and cleared when NetworkRequest queues a request. The retry loop checks it
     * before every attempt.
     */
    public boolean cancelled = false;

    /**
     * Implementations disconnect any live connection and set cancelled.
     */
    public abstract void cancel();

    /**
     * Implementations run on the executor thread and report each outcome through responseListener.
     */
    public abstract void execute(String url,
                          ContentType contentType,
                          Map<String, String> extraHeaders,
                          Describable payload,
                          NetworkChecks networkChecks,
                          ResponseListener responseListener);

    public abstract String getTag();

    public final void logCurlRequest(
            String url,
            MethodType method,
            Map<String, List<String>> requestProperties,
            String body
    ) {
        // Example: GET on a url with one header "Accept: x" logs curl --location --request GET
        // 'url' --header 'Accept:x'.
        StringBuilder curl = new StringBuilder("curl --location --request " + method.name() + " '" + url + "' ");

        for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
            // Only the first value of each header goes into the curl line. Headers with no values
            // are left out.
            if(!entry.getValue().isEmpty() && entry.getValue().size() > 0) {
                curl.append("--header ").append("'").append(entry.getKey()).append(":").append(entry.getValue().get(0)).append("' ");
            }
        }

        // A null body, for example on GET or when serialization failed, adds no --data-raw part.
        if(Objects.nonNull(body)) {
            curl.append("--data-raw ").append("'").append(body).append("'");
        }

        Logger.getInstance().info(getTag(), curl + "");
    }


    /**
     * Reads is to the end and closes it when non-null. A read failure is logged and rethrown, and
     * a null stream gives an empty array.
     */
    public byte[] readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            byte[] b = new byte[1024];
            int bytesRead ;
            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((bytesRead = is.read(b, 0, b.length)) != -1) {
                bo.write(b, 0, bytesRead);
            }
        } catch (Exception e) {
            Logger.getInstance().error(getTag(), e.getMessage());
            // Non-IO exceptions, such as the NullPointerException from a null stream, are logged
            // and swallowed.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
        } finally {
            if(Objects.nonNull(is)) {
                is.close();
            }
            bo.close();
        }
        return bo.toByteArray();
    }


    public void logRequest(String url,
                              ContentType contentType,
                              Describable payload,
                              HttpsURLConnection connection,
                              MethodType methodType){
        Logger.getInstance().debug(getTag(), String.format("--> %s %s", methodType.name(), url));

        // HttpURLConnection throws IllegalStateException from getRequestProperties once connected.
        // That is why subclasses call this before getOutputStream or getResponseCode.
        Map<String, List<String>> requestProperties = connection.getRequestProperties();
        for (String key : requestProperties.keySet()){
            List<String> values = requestProperties.get(key);
            // Headers with no values are skipped. A header with several values is printed as an
            // array.
            if(values.size() == 0) continue;

            Logger.getInstance().debug(getTag(), String.format("%s: %s", key,
                    values.size() > 1 ? Arrays.toString(requestProperties.get(key).toArray()) : values.get(0)));
        }

        String jsonBody = null;
        try{
            // GET payloads go into the query string, so only other methods log a body.
            if(Objects.nonNull(payload) && !Objects.equals(methodType, MethodType.GET)){
                jsonBody = new String(contentType.getRequestPayload().getBody(payload));
                Logger.getInstance().debug(getTag(), String.format("Body: %s", jsonBody));
            }
            logCurlRequest(url, methodType, requestProperties, jsonBody);
        }catch (Exception e){
            Logger.getInstance().debug(getTag(),e.getMessage());
            logCurlRequest(url, methodType, requestProperties, jsonBody);
        }

        Logger.getInstance().debug(getTag(), "--> END " + methodType.name());
    }

    public void logResponse(String url,
                               byte[] response,
                               int resCode,
                               HttpsURLConnection connection) throws IOException {
        Logger.getInstance().debug(getTag(), String.format("<-- %s %s %s", resCode, connection.getResponseMessage(), url));

        Map<String, List<String>> headers = connection.getHeaderFields();

        for (String key : headers.keySet()){
            List<String> values = headers.get(key);
            if(values.size() == 0) continue;
            Logger.getInstance().debug(getTag(), String.format("%s: %s", key, values.size() > 1 ? Arrays.toString(headers.get(key).toArray()) : values.get(0)));
        }

        // The bytes are decoded with the platform default charset, for logging only.
        Logger.getInstance().debug(getTag(), String.format("Response Body: %s", new String(response)));
        Logger.getInstance().debug(getTag(), "<-- END HTTP");

    }

    public void logCancelled(String url, MethodType method) {
        // Closes the request block in the log, then marks the url as cancelled.
        Logger.getInstance().debug(getTag(), "--> END " + method.name());
        Logger.getInstance().debug(getTag(), String.format("<-- %s %s", "Cancelled", url));
    }


}
