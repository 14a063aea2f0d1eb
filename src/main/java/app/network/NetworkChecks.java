package app.network;

/**
 * This class is used to check the network is connected or not.
 */
public interface NetworkChecks {
    /**
     * Returns the information of network status.
     *
     * @return true if network is connected, false otherwise.
     */
    boolean isNetworkConnected();
}
