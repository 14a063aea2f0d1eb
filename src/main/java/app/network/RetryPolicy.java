package app.network;

/**
 * Retry policy for network requests: a fixed number of attempts made at a fixed interval.
 */
public class RetryPolicy {
    public static final int MAX_RETRIES = NetworkDefaults.MAX_RETRIES;
    public static final long RETRY_INTERVAL_MS = NetworkDefaults.RETRY_INTERVAL_MS;

    /**
     * Counts every attempt, the first included, so 5 means one try plus 4 retries.
     */
    public final int maxAttempts;
    public final long intervalMs;
    public int remainingAttempts;

    public RetryPolicy() {
        this.maxAttempts = MAX_RETRIES;
        this.remainingAttempts = maxAttempts;
        this.intervalMs = RETRY_INTERVAL_MS;
    }

    /**
     * This method is called to Wait for the given duration before next retry is made.
     *
     * @throws Exception when all the retries have elapsed.
     */
    public void waitForRetry() throws Exception {
        // Records a failed attempt. It sleeps only if another attempt remains and otherwise
        // throws, so the fifth failure leaves 0 and throws.
        remainingAttempts--;

        if (hasRetriesLeft()) {
            try {
                // An interrupt cuts the wait short and is swallowed, and the next attempt runs at
                // once.
                Thread.sleep(intervalMs);
            } catch (InterruptedException ignored) {
            }
        } else {
            throw new Exception("Retry Failed: Total "+maxAttempts+" attempts made at interval "+intervalMs+"ms");
        }
    }

    /**
     * This method returns true when retry attempts were still left.
     *
     * @return true when attempts are not over, else return false.
     */
    public boolean hasRetriesLeft() {
        return remainingAttempts > 0;
    }
}
