/*
 * Reports whether the device has an active Wi-Fi or cellular connection. From Android 6.0 (M) it
 * reads the active network's capabilities; below that it checks the legacy NetworkInfo type.
 */
package app.network3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class NetworkChecker(val context: Context) {
    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No active network, or no capabilities for it, counts as offline.
            val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            // Other transports, such as Ethernet, return false.
            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        val activeNetworkInfo = cm.activeNetworkInfo ?: return false
        return activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI ||
                activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE
    }
}
