package app.network;

/**
 * Contains default values for network related operations.
 */
public final class NetworkDefaults {

    //    A connection timeout, in milliseconds.
    public static final Integer DEFAULT_TIMEOUT_MS = 10000;

    //    A socket timeout, in milliseconds, which is the timeout for waiting for data.
    public static final Integer DEFAULT_READ_TIMEOUT_MS = DEFAULT_TIMEOUT_MS; // 10 seconds

    //    The maximum number of attempts we have to retry sending our request.
    public static final Integer MAX_RETRIES = 5;

    /**
     * Pause in ms between attempts. With 5 attempts a request waits at most 4 × 2000 = 8000 ms.
     */
    public static final Integer RETRY_INTERVAL_MS = 2000;
}
