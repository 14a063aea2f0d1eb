/*
 * Hosts the main dashboard screen. init loads base URLs, shows the container fragment, handles any
 * dynamic link in the launch intent, and observes app-update and login status. When the location
 * feature flag is on, every onResume runs checkLocationPermission, then requestLocation, then
 * onLocationChanged. onLocationChanged reverse-geocodes the fix off the main thread and either
 * accepts it or shows a blocking dialog. Dialog buttons use listener classes that take this
 * activity, and handleDeepLink turns a link's query parameters into arguments for the private
 * league screen.
 */
package com.tornera.fantasy.main.dashboard

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tornera.fantasy.R
import app.base.BaseActivity
import app.base.BaseFragment2 as BaseFrag
import com.tornera.fantasy.helper.AppUpdateHelper
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct
import com.google.gson.JsonArray
import app.AppFlags
import app.util.AppUtils
import app.banner.presenter.KycPresenter
import app.contest.filter.HomeFragment
import app.dashboard.listeners.ButtonStyleShowListener
import app.dashboard.listeners.CancelClickListener
import app.dashboard.listeners.CloseClickListener
import app.dashboard.listeners.ConfirmExitClickListener
import app.dashboard.listeners.DialogButtonCapsStyler
import app.dashboard.listeners.DialogButtonColorizer
import app.dashboard.listeners.DialogButtonStyler
import app.dashboard.listeners.DynamicLinkFailureListener
import app.dashboard.listeners.DynamicLinkSuccessListener
import app.dashboard.listeners.ExitAppClickListener
import app.dashboard.listeners.ExitClickListener
import app.dashboard.listeners.ExitDialogShowListener
import app.dashboard.listeners.HomeApiCallbacks
import app.dashboard.listeners.HomeButtonStyleShowListener
import app.dashboard.listeners.HomeContainerFragment
import app.dashboard.listeners.HomeKycCallbacks
import app.dashboard.listeners.HomeRetryClickListener
import app.dashboard.listeners.LocationPermissionListener
import app.dashboard.listeners.LocationSettingsListener
import app.dashboard.listeners.OpenSettingsClickListener
import app.dashboard.listeners.TopicSubscribeObserver
import app.dashboard.listeners.UpdateStatusObserver
import app.home.presenter.HomePresenter
import app.main.BaseUrl
import app.network3.isGpsEnabled
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements LocationListener so that requestLocationUpdates can deliver GPS fixes straight to
 * onLocationChanged on this activity.
 */
class HomeAct : BaseActivity(), LocationListener {
    val tag: String = HomeAct::class.java.simpleName
    /**
     * The lazy delegates delay construction until first use. Reading gateway also creates service,
     * which it wraps.
     */
    val service: HomeApiCallbacks by lazy { HomeApiCallbacks() }
    val gateway: HomePresenter by lazy { HomePresenter(service) }

    /**
     * The KYC callbacks receive this activity, and the KYC presenter is built around them on first
     * access.
     */
    val helper: HomeKycCallbacks by lazy { HomeKycCallbacks(this) }
    val repository: KycPresenter by lazy { KycPresenter(helper) }

    /**
     * Stays null until requestLocation runs with GPS enabled. The safe calls on removeUpdates are
     * therefore no-ops before that.
     */
    var locationManager: LocationManager? = null
    /**
     * Holds the first accepted fix only, because later accepted fixes do not replace a non-null
     * value.
     */
    var lastLocation: Location? = null

    override fun getLayoutId(): Int = R.layout.act_home

    override fun getActivityTag(): String = tag

    override fun getScreenTitle(): String? = null

    override fun init() {
        BaseUrl.loadBaseURLs()
        // setShouldRefresh(true) is applied to the new container fragment before it is handed to
        // showFragment.
        showFragment(HomeContainerFragment().apply { setShouldRefresh(true) }, R.id.container, false, false, null, false, false)
        // Covers a link in the launch intent. Links delivered to an already running activity come
        // through onNewIntent.
        handleDynamicLink(intent)

        // Observe the update status and handle it
        AppUpdateHelper.updateStatus.observe(this, UpdateStatusObserver(this))

        // Observing with this activity as lifecycle owner ties the observer to the activity's
        // lifecycle, so it is dropped when the activity is destroyed.
        appStateHolder.loginStatus.observe(this, TopicSubscribeObserver(this))
    }

    /**
     * Shared fallback for failed GPS reads and failed geocoding. It is not cancelable, so only the
     * Retry button dismisses it.
     */
    fun showLocationErrorDialog() {
        val builder = AlertDialog.Builder(this, R.style.DialogLogout)
            .setTitle("Location Error")
            .setMessage("Failed to retrieve location, please try again!")
            .setCancelable(false)
            .setPositiveButton("Retry", HomeRetryClickListener(this))

        val dialog = builder.create()
        dialog.setOnShowListener(ExitDialogShowListener(dialog, this))
        dialog.show()
    }

    /**
     * Either fine or coarse permission is enough to proceed. Otherwise the choice of dialog
     * depends on whether the system says a rationale should be shown.
     */
    fun checkLocationPermission() {
        when {
            AppUtils.hasPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)) ||
                    AppUtils.hasPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
            -> {
                requestLocation()
            }

            // Android returns true here after an earlier denial, so this branch sends the user to
            // app settings rather than prompting again.
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            -> {
                val builder = AlertDialog.Builder(this, R.style.DialogLogout)
                    .setTitle("Permission Alert!!")
                    .setMessage("Location permission is required.\nGo to application settings and grant location permission to access application features.\n\nThis app is restricted in some area. This app collects location to enable location verification. We do not transmits/syncs/stores your location data.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", OpenSettingsClickListener(this))
                    .setNegativeButton("Go Back", CancelClickListener(this))

                val dialog: AlertDialog = builder.create()
                dialog.setOnShowListener(DialogButtonStyler(dialog, this))
                dialog.show()
            }

            else -> {
                val builder = AlertDialog.Builder(this, R.style.DialogLogout)
                    .setTitle("Permission Alert!!")
                    .setMessage("Location permission is required.\n\nThis app is restricted in some area. This app collects your location to enable location verification. We do not transmits/syncs/stores your location data.")
                    .setCancelable(false)
                    .setPositiveButton("Grant", LocationPermissionListener(this))
                    .setNegativeButton("Cancel", ExitClickListener(this))

                val dialog: AlertDialog = builder.create()
                dialog.setOnShowListener(DialogButtonColorizer(dialog, this))
                dialog.show()
            }
        }
    }

    fun requestLocation() {
        // Location is only read when isGpsEnabled reports true. Otherwise a non-cancelable dialog
        // points to location settings.
        if (isGpsEnabled(this)) {
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            try {
                // A cached GPS fix is used at once. Only when none exists does the activity
                // subscribe for updates.
                val gpsLocation =
                    locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)

                if (gpsLocation != null) {
                    onLocationChanged(gpsLocation)
                } else
                    locationManager?.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        120000,
                        10.toFloat(),
                        this@HomeAct, Looper.myLooper()
                    )
            } catch (e: Exception) {
                Toast.makeText(this, "Could not retrieve your location.", Toast.LENGTH_SHORT)
                    .show()
                showLocationErrorDialog()
            }
        } else {
            val builder = AlertDialog.Builder(this, R.style.DialogLogout)
                .setTitle("Enable GPS")
                .setMessage("You must enable gps for accessing this app.\n\nThis app is restricted in some area. This app collects your location to enable location verification. We do not transmits/syncs/stores your location data.")
                .setCancelable(false)
                .setPositiveButton("Grant", LocationSettingsListener(this))
                .setNegativeButton("Go Back", CloseClickListener(this))
            val dialog = builder.create()
            dialog.setOnShowListener(DialogButtonCapsStyler(dialog, this))
            dialog.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from system settings or a permission prompt
        // re-enters the permission and GPS chain.
        if (AppFlags.HAS_FEATURE_LOCATION)
            checkLocationPermission()
    }

    override fun onLocationChanged(loc: Location) {
        // Ignores fixes that arrive while the activity is finishing or already destroyed.
        if (isFinishing or isDestroyed)
            return
        // Geocoder lookups block, so they run on the IO dispatcher. Dialogs and toasts switch back
        // to Main, and lifecycleScope cancels the work when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            val gcd = Geocoder(this@HomeAct, Locale.getDefault())

            try {
                // Requests at most one address, and only the first entry is examined.
                val addresses = gcd.getFromLocation(
                    loc.latitude,
                    loc.longitude,
                    1
                )
                if (addresses!!.isNotEmpty()) {
                    // For an address in India, adminArea holds the state. For example, a fix in
                    // Telangana gives adminArea "Telangana", which matches the list below and
                    // leads to the exit dialog.
                    val state: String = addresses[0].adminArea
                    val country: String = addresses[0].countryName
                    // Only locations in India outside the restricted states are accepted
                    if (country.equals("India", true)) {
                        if (state.equals("Assam", true)
                            || state.equals("Nagaland", true)
                            || state.equals("Odisha", true)
                            || state.equals("Sikkim", true)
                            || state.equals("Telangana", true)
                            || state.equals("Andhra Pradesh", true)
                        ) {
                            withContext(Dispatchers.Main) {
                                val builder = AlertDialog.Builder(this@HomeAct, R.style.DialogLogout)
                                    .setTitle("Location not supported!")
                                    .setMessage("Sorry, it appears that your current location is restricted due to regulatory reasons.")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", ExitAppClickListener(this@HomeAct))
                                val dialog = builder.create()
                                dialog.setOnShowListener(ButtonStyleShowListener(dialog, this@HomeAct))
                                dialog.show()
                            }
                        } else {
                            // An accepted location stops further updates right away.
                            locationManager?.removeUpdates(this@HomeAct)
                            if (lastLocation == null) {
                                lastLocation = loc
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            val builder = AlertDialog.Builder(this@HomeAct, R.style.DialogLogout)
                                .setTitle("Location not supported!")
                                .setMessage("Sorry, but it appears that you are currently located outside of India.")
                                .setCancelable(false)
                                .setPositiveButton("OK", ConfirmExitClickListener(this@HomeAct))
                            val dialog = builder.create()
                            dialog.setOnShowListener(HomeButtonStyleShowListener(dialog, this@HomeAct))
                            dialog.show()
                        }
                    }

                } else {
                    // An empty result is handled like a failure: a toast, then the retry dialog.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@HomeAct, "Could not verify your location.", Toast.LENGTH_SHORT).show()
                        showLocationErrorDialog()
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showLocationErrorDialog()
                }
            }
            // Runs after every outcome, so each subscription yields at most one processed fix. The
            // next resume subscribes again if needed.
            locationManager?.removeUpdates(this@HomeAct)
        }
    }

    override fun onNewIntent(intent: Intent) {
        // The link is handled before the superclass call.
        handleDynamicLink(intent)
        super.onNewIntent(intent)
    }

    fun handleDynamicLink(intent: Intent) {
        AppUtils.log("DynamicLink, handleIntent")
        // Registering the listeners with this activity scopes them to it, so they are removed when
        // the activity stops.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this, DynamicLinkSuccessListener(this, intent))
            .addOnFailureListener(this, DynamicLinkFailureListener(this, intent))
    }

    /**
     * All three query parameters must be present. A null link makes each of them null, so nothing
     * happens.
     */
    fun handleDeepLink(deepLink: Uri?) {
        AppUtils.log("DynamicLink, handleIntent, LinkData= $deepLink")
        val gameName = deepLink?.getQueryParameter("sportsType")
        val matchId = deepLink?.getQueryParameter("matchId")
        val invitationCode = deepLink?.getQueryParameter("code")
        if (gameName != null &&
            matchId != null &&
            invitationCode != null
        ) {
            AppUtils.log("DynamicLink, Game name= $gameName, Match ID= $matchId, Invitation Code= $invitationCode")
            // Arguments for joining the private league of the invitation
            val args = Bundle().apply {
                putSerializable("14", null)

                putString("15", gameName)
                putSerializable("18", null)
                putString("54", matchId)
                putString("55", invitationCode)
                putBoolean("92", true)
            }
            openActivity(PrivateLeagueAct::class.java, args)
            // Clears the data of the activity's current intent and stores it back, so getIntent no
            // longer carries the link after it has been used.
            intent.data = null
            setIntent(intent)
        }
    }

    /**
     * These provider callbacks are required by LocationListener but need no handling here.
     */
    override fun onProviderDisabled(provider: String) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {

    }

    /**
     * Selects the container fragment's first outer tab, then tab position inside the inner games
     * tab layout of HomeFragment. A position beyond the tab count gives null from getTabAt, and
     * the safe call skips it.
     */
    fun selectHomeTab(position: Int) {
        val fragment = supportFragmentManager.findFragmentByTag(HomeContainerFragment::class.java.simpleName)
        if (fragment is HomeContainerFragment) {
            // pendingRefresh is true only while select() runs, so any tab listener invoked
            // synchronously during the selection sees it set.
            fragment.pendingRefresh = true
            fragment.view!!.findViewById<TabLayout>(R.id.tab_layout_home).getTabAt(0)?.select()
            fragment.pendingRefresh = false
            // Each entry of tabs is a Triple whose first element is the tab's fragment, and the
            // first entry is the home tab.
            val homeFragment = (fragment.tabs.first() as Triple<BaseFrag, Int, Int>).first
            if (homeFragment is HomeFragment) {
                homeFragment.view!!.findViewById<TabLayout>(R.id.tab_lt_home_games).getTabAt(position)?.select()
            }
        }
    }

    companion object {
        /**
         * Lives in the companion object, so every instance shares it and it outlives any single
         * activity.
         */
        var eventLiveData = MutableLiveData<JsonArray>()
    }
}
