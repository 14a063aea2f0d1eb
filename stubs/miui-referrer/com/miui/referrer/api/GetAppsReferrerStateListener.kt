/* Stand-in for Xiaomi's GetApps referrer API (see GetAppsReferrerClient here): told how a connection ended. */
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
