package app.checkout.dialog;

import android.content.Context;

import app.network.NetworkChecks;
import app.util.common.NetworkUtils;

/**
 * Reports connectivity using the application context of the stored context.
 */
public final class NetworkConnectionChecker implements NetworkChecks {

  public final Context context;

  @Override
  public final boolean isNetworkConnected() {
    return NetworkUtils.isConnected(this.context.getApplicationContext());
  }

  public NetworkConnectionChecker(Context context) {
    this.context = context;
  }
}
