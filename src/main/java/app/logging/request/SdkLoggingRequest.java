/*
 * Wraps a RequestPayload for sending as a log request: the payload's JSON is serialized,
 * Base64-encoded without line breaks and placed under a single data key, and the description is
 * that same JSON as text.
 */
package app.logging.request;

import android.util.Base64;

import app.sdk.core.base.Describable;
import app.sdk.core.base.JsonProvider;
import app.sdk.core.base.logging.Logger;
import app.session.payload.RequestPayload;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkLoggingRequest implements Describable, JsonProvider {

    public final RequestPayload payload;

    public SdkLoggingRequest(RequestPayload payload) {
        this.payload = payload;
    }

    @Override
    public String getDescription() {
        return toJSON().toString();
    }

    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the error is logged and an empty object is returned instead of
            // throwing.
            jsonObject.put("data", Base64.encodeToString(payload.toJSON().toString().getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            Logger.getInstance().error("SDKLoggingRequest", e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        return null;
    }
}
