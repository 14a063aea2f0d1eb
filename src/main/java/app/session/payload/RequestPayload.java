/*
 * Implementations build their own payload body as a JSONObject through toJSON.
 */
package app.session.payload;

import org.json.JSONObject;

/**
 * The payload of a logging request, as JSON.
 */
public interface RequestPayload {
    JSONObject toJSON();
}
