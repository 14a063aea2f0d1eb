/*
 * Request models implement this so a client can encode them either way: toJSON for bodies, toMap
 * for string query pairs.
 */
package app.sdk.core.base;

import org.json.JSONObject;

import java.util.Map;

/**
 * A request model that can describe itself as JSON (the body of a POST) and as a map (the query of a GET).
 */
public interface Describable {
    JSONObject toJSON();

    Map<String, String> toMap();
}
