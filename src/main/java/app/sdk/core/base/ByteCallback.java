/*
 * The result arrives as an untyped Object, which the receiver must cast.
 */
package app.sdk.core.base;

/**
 * Receives the result of a background task.
 */
public interface ByteCallback {
    void onResult(Object value);
}
