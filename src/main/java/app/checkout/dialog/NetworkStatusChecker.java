/*
 * Reports network availability by building a NetworkChecker on the application context every time
 * isNetworkConnected is called, keeping nothing between calls.
 */
package app.checkout.dialog;

import android.content.Context;

import app.network.NetworkChecks;
import app.network3.NetworkChecker;

public final class NetworkStatusChecker implements NetworkChecks {

  public final Context context;

  @Override
  public final boolean isNetworkConnected() {
    return new NetworkChecker(this.context.getApplicationContext()).isNetworkAvailable();
  }

  public NetworkStatusChecker(Context context) {
    this.context = context;
  }
}
