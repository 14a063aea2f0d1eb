/*
 * Implementers return a plain string through getDescription for logging.
 */
package app.sdk.core.base;

/**
 * Gives a short text describing the object, for logs.
 */
public interface JsonProvider {
    String getDescription();
}
