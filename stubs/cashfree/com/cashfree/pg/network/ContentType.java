package com.cashfree.pg.network;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.network.RequestPayload;
import app.sdk.core.base.Describable;

/** Stand-in for the Cashfree payment SDK's request content types (the SDK is not served by any registry): each gives the headers and body of a request. */
public enum ContentType {
    APPLICATION_JSON("application/json");

    private final String mimeType;

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public RequestPayload getRequestPayload() {
        return new RequestPayload() {
            @Override
            public HashMap<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", mimeType);
                return headers;
            }

            @Override
            public byte[] getBody(Describable describable) {
                JSONObject json = describable == null ? new JSONObject() : describable.toJSON();
                return json.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
    }
}
