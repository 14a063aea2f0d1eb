/*
 * Holds one executor service in a final field; Tag marks the callback objects that are handed to
 * tasks.
 */
package checkout.config;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder {
    public final ExecutorService executor;

    public ExecutorHolder(ExecutorService executor) {
        this.executor = executor;
    }

    public interface Tag {
    }
}
