/*
 * Sets up a network request for GET calls with a fresh GetApi and a JSON content type, run on the
 * given executor.
 */
package app.imagenetwork;

import com.cashfree.pg.network.ContentType;

import app.network.GetApi;
import app.network.NetworkRequest;

import java.util.concurrent.ExecutorService;

public class ImageNetworkRequest extends NetworkRequest {

    public ImageNetworkRequest(String identifier, ExecutorService executorService) {
        super(identifier, ContentType.APPLICATION_JSON, new GetApi(), executorService);
    }

    @Override
    public String getDescription() {
        return "ImageNetworkRequest";
    }
}
