/*
 * Singleton callback that reacts to a Boolean: true hands a ReleaseTask for the SdkSession to a
 * new single-thread executor, and false queues an SdkShutdownTask on the session's
 * ExecutorManager.
 */
package app.upi.tasks;

import app.base.ByteCallback;
import app.session.ExecutorManager;
import app.session.ReleaseTask;
import app.session.SdkSession;
import app.session.SdkShutdownTask;

import java.util.concurrent.Executors;

public final class NetworkStateListener implements ByteCallback {

    public static final NetworkStateListener INSTANCE = new NetworkStateListener();

    // Receives a Boolean; each branch only acts while the session is enabled
    @Override
    public final void onResult(Object value) {
        // A null value throws NullPointerException on unboxing, and both branches read
        // SdkSession.instance, so it must already be set.
        if (((Boolean) value)) {
            SdkSession sdkSession = SdkSession.instance;
            if (sdkSession.enabled) {
                Executors.newSingleThreadExecutor().execute(new ReleaseTask(sdkSession));
                return;
            }
            return;
        }
        SdkSession sdkSession = SdkSession.instance;
        if (sdkSession.enabled) {
            ExecutorManager executorManager = sdkSession.executorManager;
            executorManager.executor.execute(new SdkShutdownTask(executorManager));
        }
    }
}
