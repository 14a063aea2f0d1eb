package com.cashfree.pg.core.hidden.network.response;

import org.json.JSONObject;

/** Stand-in for the Cashfree payment SDK's JSON-readable response model (the SDK is not served by any registry). */
public interface ISerializable {
    void fromJSONObject(JSONObject jsonObject);
}
