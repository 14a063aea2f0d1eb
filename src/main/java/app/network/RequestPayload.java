package app.network;

import app.sdk.core.base.Describable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Provides the headers and the body of a request.
 */
public interface RequestPayload {

    /**
     * Returns the headers to set on the request.
     *
     * @return {@link HashMap}
     */
    HashMap<String, String> getHeaders();

    /**
     * Utility to convert the request POJO into the bytes written to the OutputStream.
     *
     * @throws UnsupportedEncodingException when the payload cannot be encoded.
     */
    byte[] getBody(Describable describable) throws UnsupportedEncodingException;

}
