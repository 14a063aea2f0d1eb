/*
 * Shows the signed-in user's wallet balances, stats and refer code, and launches the deposit,
 * withdraw, KYC, language and settings screens. The presenter fetches the profile and calls back
 * onProfileUpdated, which stores profileResponse and calls bindProfile to fill views through the
 * findCachedView cache. After each fetch a one-shot CountDownTimer schedules the next one while
 * the fragment is resumed, so fetches repeat as a chain. onActivityResult handles returns from
 * launched screens, including compressing and uploading a cropped profile picture. EventBus
 * registration in onViewCreated is paired with unregistering in onDestroyView, which also clears
 * the view cache.
 */
package app.wallet.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.base.BaseFragment2
import app.session.UiEvent
import app.network3.PrefsManager
import app.network3.formatIndianNumber
import app.network3.shareText
import app.view.tooltip.TooltipOffset
import app.network2.ApiCallback
import app.network2.ProfilePicUploadCallback
import app.util.EventTracker
import app.util.AppUtils
import app.util.AppUtils.decodeSampledBitmap
import app.util.loadImage
import app.util.logError
import app.util.logEvent
import app.banner.presenter.KycPresenter
import app.banner.presenter.ProfilePresenter
import app.banner.view.KycView
import app.banner.view.LeaderboardView
import com.canhub.cropper.CropImage
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornera.fantasy.BuildConfig
import com.tornera.fantasy.Constants
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.ShareMedium
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.ProfileRVModel
import com.tornera.fantasy.api.model.profile.User
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.helper.custom.CircularImageView
import com.tornera.fantasy.helper.tooltip.Tooltip
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct
import com.tornera.fantasy.main.dashboard.profile.activity.LeaderBoardShipAct
import com.tornera.fantasy.main.dashboard.profile.activity.TransactionsAct
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct
import com.tornera.fantasy.main.dashboard.profile.fragment.ChangeLanguageAct
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

/**
 * Receives profile and KYC results from the presenters through the LeaderboardView and KycView
 * callbacks, and refreshes on swipe through OnRefreshListener.
 */
class ProfileFragment : BaseFragment2(), LeaderboardView, SwipeRefreshLayout.OnRefreshListener, KycView {

    /**
     * Holds the tooltip on screen so showTooltip can dismiss it before building another; its
     * onDismissed handler resets this to null.
     */
    var tooltip: Tooltip? = null

    @JvmField
    val className: String = ProfileFragment::class.java.simpleName
    /**
     * Maps view ids to views found once. It must be cleared with the view hierarchy, or destroyed
     * views would be returned.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Its fetchProfile results come back through onProfileUpdated; onActivityResult also uses its
     * apiHelper and onError for the picture upload.
     */
    val presenter: ProfilePresenter by lazy { ProfilePresenter(this) }

    /**
     * Set from the crop result in onActivityResult; onBaseResponse reloads the avatar from this
     * local path after a successful upload.
     */
    var profilePicPath = ""
    var profilePicExtension = ""

    /**
     * Starts with a null user, so bindProfile does nothing until a fetch, a bus event or an
     * activity result replaces it.
     */
    var profileResponse = ResProfile()
    var refreshTimer: CountDownTimer? = null

    val profileController by lazy { KycPresenter(this) }

    /**
     * Injected through Koin; shareReferCode logs each invite with it.
     */
    val referralTracker: EventTracker by inject()

    companion object {
        const val DEFAULT_CODE = 0
        // Kept in the companion, so the value in epoch seconds is shared by every instance and
        // survives recreation of the fragment. It starts at class-load time, so the first onResume
        // within the gap does not start the timer.
        var lastRefreshSeconds = System.currentTimeMillis() / 1000
    }

    /**
     * Built lazily because getString needs an attached context. It has three entries when the KYC
     * feature flag is on and two otherwise.
     */
    val profileOptions: ArrayList<ProfileRVModel> by lazy {
        ArrayList<ProfileRVModel>().apply {
            if (BuildConfig.HAS_FEATURE_KYC) {
                add(
                    ProfileRVModel(
                        getString(R.string.profile_option_kyc_verification),
                        R.drawable.ic_kyc_verification
                    )
                )
            }
            add(ProfileRVModel(getString(R.string.profile_option_change_language), R.drawable.ic_more))
            add(ProfileRVModel(getString(R.string.tab_title_more), R.drawable.ic_more))
        }
    }

    override fun getLayoutId(): Int = R.layout.frag_profile

    override fun getScreenName(): String? = className

    override fun getPageTag(): String? = null

    /**
     * Short alias for the base class's networkHelper, used for all preference reads and writes.
     */
    val prefs: PrefsManager get() = networkHelper

    /**
     * Only bus registration happens here; views are looked up later through findCachedView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
    }

    /**
     * Upload success callback: swaps the avatar to the local picture file without refetching the
     * profile.
     */
    override fun onBaseResponse(baseResponse: BaseResponse) {
        hideProgressOnUiThread()
        showSuccessMessage(getString(R.string.profile_pic_update_success))
        (findCachedView(R.id.iv_profile) as CircularImageView).loadImage(profilePicPath, isLocalFile = true)
    }

    override fun onProfileUpdated(resProfile: ResProfile) {
        // Replaced wholesale, so later reads such as openDeposit and openWithdraw see this
        // response's user.
        profileResponse = resProfile

        // Save pref
        prefs.saveUser(resProfile.user)
        // The user profile is pushed to analytics only once
        if (!prefs.prefs.getBoolean("14", false)) {
            // getUser reads back the user just saved. If it is null the block is skipped and the
            // flag stays unset, so the push is tried again on a later update.
            prefs.getUser()?.let {
                requireContext().apply {
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                    // Collects the same attributes that are set one by one as Firebase properties,
                    // then sends them all in one onUserLogin call.
                    val map = HashMap<String, Any?>()
                    map["WalletMoney"] = "${it.nCurrentTotalBalance}"
                    firebaseAnalytics.setUserProperty(
                        "wallet_money", "${it.nCurrentTotalBalance}"
                    )


                    val dobUpdated = it.dob.toString()
                    // Expects strings such as "1990-05-21T00:00:00.000Z". The Z is quoted as a
                    // literal, so the time is read in the device's default zone.
                    val fetchedDobFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                    val requiredFormat = SimpleDateFormat(fetchedDobFormat, Locale.US)
                    var requiredDob: Date? = null
                    try {
                        requiredDob = requiredFormat.parse(dobUpdated)
                    } catch (e: ParseException) {
                        // On a parse failure requiredDob stays null and DOB is left out of the
                        // map, but the raw string is still set as a Firebase property.
                        e.printStackTrace();
                    }
                    requiredDob?.let { it1 -> map["DOB"] = it1 }

                    firebaseAnalytics.setUserProperty("DOB", "${it.dob.toString()}")

                    map["Gender"] = it.gender.toString()
                    firebaseAnalytics.setUserProperty("Gender", "${it.gender.toString()}")

                    // Adds the country prefix, so "9876543210" becomes "+919876543210".
                    map["Phone"] = "+91" + it.phone
                    firebaseAnalytics.setUserProperty("phone_no", "+91" + "${it.phone}")

                    map["Name"] = it.name.toString()
                    firebaseAnalytics.setUserProperty("Name", "${it.name}")


                    map["Email"] = it.email.toString()
                    firebaseAnalytics.setUserProperty("Email", "${it.email}")

                    map["Winnings"] = "${it.nCurrentWinningBalance}"
                    firebaseAnalytics.setUserProperty("Winnings", "${it.nCurrentWinningBalance}")

                    map["matchesPlayed"] = "${it.totalMatch}"
                    firebaseAnalytics.setUserProperty("matches_played", "${it.totalMatch}")

                    // The identity sent with the login map is the phone number, while Firebase
                    // gets the user id.
                    map["Identity"] = it.phone.toString()
                    firebaseAnalytics.setUserId(it.id.toString())

                    // The instance may be null, and the safe call then skips the login push; the
                    // flag below is set either way.
                    val clevertap = CleverTapAPI.getDefaultInstance(this)
                    clevertap?.onUserLogin(map)
                }
                prefs.editor.putBoolean("14", true).apply()
            }
        }

        bindProfile()

        // Only schedules the next fetch while the fragment is visible. A response that arrives in
        // the background ends the chain until onResume restarts it.
        if (isAdded && isResumed) {
            startRefreshTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending fetch while paused; onFinish also checks isResumed.
        if (refreshTimer != null) refreshTimer!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        val now = System.currentTimeMillis() / 1000
        // Restarts the chain only when at least refreshGapSeconds have passed since the last
        // restart, so quick pause and resume cycles do not add fetches.
        if (now - lastRefreshSeconds >= Constants.Durations.refreshGapSeconds) {
            startRefreshTimer()
            lastRefreshSeconds = System.currentTimeMillis() / 1000
        }
    }

    fun startRefreshTimer() {
        // Cancels any running timer so that no more than one countdown is pending per fragment.
        if (refreshTimer != null) refreshTimer!!.cancel()
        refreshTimer =
            object : CountDownTimer(Constants.Durations.refreshInterval, 1000) {
                // Ticks once per second but does nothing; only the end of the countdown matters.
                override fun onTick(p0: Long) {}
                override fun onFinish() {
                    if (isAdded && isResumed) {
                        try {
                            // The timer does not repeat itself; the next one starts when this
                            // fetch reaches onProfileUpdated. If the call throws, it is only
                            // logged and the chain stops.
                            presenter.fetchProfile(javaClass)
                        } catch (ex: Exception) {
                            "Fragment:- Exception: $ex".logError()
                        }
                    }
                }
            }.start()
    }

    /**
     * Other KYC callbacks have no work on this screen.
     */
    override fun onPanCard(resPanCard: ResPanCard) {}
    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {}
    override fun onKycSubmitResult(baseResponse: BaseResponse) {}
    override fun onKycDeleteResult(baseResponse: BaseResponse) {}
    override fun onKycDisclaimer(response: ResKYCDisclaimer) {}

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {

        // Must be read before the spinner is hidden below. A visible deposit spinner marks this
        // detail request as coming from the deposit button; otherwise it is treated as a
        // withdrawal.
        val isRefreshing = (findCachedView(R.id.pb_deposit) as ProgressBar).visibility == View.VISIBLE
        // Stop the loader on the buttons
        (findCachedView(R.id.btn_profile_withdrawal) as AppCompatButton).isEnabled = true
        (findCachedView(R.id.btn_profile_deposit) as AppCompatButton).isEnabled = true
        (findCachedView(R.id.cl_deposit_view) as ConstraintLayout).isEnabled = true
        (findCachedView(R.id.pb_deposit) as ProgressBar).visibility = View.GONE

        // A null status lets the action go ahead; any other status besides ACCEPTED stops both
        // deposit and withdrawal and shows the dialog.
        if (resKYCDetail.kyc?.aadhar?.kycStatus != null && resKYCDetail.kyc?.aadhar?.kycStatus != KycStatus.ACCEPTED) {
            val title = resources.getString(R.string.kyc_title)
            val msg = resources.getString(R.string.kyc_aadhar_msg)
            showKycDialog(title, msg)
            return
        }

        if (isRefreshing) {
            openDeposit()
        } else {
            // The PAN check is made only on the withdrawal path; deposits need only the Aadhaar
            // check above.
            if (resKYCDetail.kyc?.pan?.kycStatus != null && resKYCDetail.kyc?.pan?.kycStatus != KycStatus.ACCEPTED) {
                val title = resources.getString(R.string.kyc_title)
                val msg = resources.getString(R.string.kyc_aadhar_msg)
                showKycDialog(title, msg)
                return
            }
            openWithdraw()
        }
    }

    override fun onMatchUpdate(errorMessage: String, tag: Int, requestCode: Int) {
        (findCachedView(R.id.swipe_profile) as SwipeRefreshLayout?)?.isRefreshing = false
        hideProgressOnUiThread()
        hideProgress()
    }

    override fun onLeaderboard(resLeaderShipBoard: ResLeaderShipBoard) {

    }

    override fun refreshData() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        sessionManager.loginStatus.observe(
            viewLifecycleOwner, ProfileObserver(this)
        )
        findCachedView<View>(R.id.layout_do_login).findViewById<ImageView>(R.id.img_trophy).visibility =
            View.VISIBLE
        findCachedView<View>(R.id.layout_do_login).findViewById<AppCompatImageView>(R.id.iv_no_data).visibility =
            View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(id: Int): T {
        // Looks up each id in the current view once and then serves it from the map.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // With no view it returns null cast to T. Callers that cast to a non-null type then
            // throw, while `as X?` callers tolerate it. Misses are not cached, so the next call
            // tries again.
            cachedView = view?.findViewById<View>(id) ?: return null as T
            viewCache[id] = cachedView
        }
        return cachedView as T
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Delivered on the main thread in posting order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        // && binds tighter than ||, so this reads (shouldRefresh && MatchContest) || JoinLeague,
        // then requires login. JoinLeague therefore refreshes even when shouldRefresh is false.
        if ((shouldRefresh && event is UiEvent.MatchContest || event is UiEvent.JoinLeague) && prefs.isLoggedIn()) {
            onRefresh()
        }

        if (shouldRefresh && event is UiEvent.BackEvent) {
            // Rebinds from the stored user without a network call, dropping any other fields of
            // the previous response.
            prefs.getUser()?.let {
                profileResponse = ResProfile()
                profileResponse.user = it
                bindProfile()
            }
        }
    }

    //
    //------------------------ SwipeToRefresh ------------------------
    //
    override fun onRefresh() {
        // Cancels the pending auto-fetch so this fetch is not repeated; its response starts a new
        // timer.
        refreshTimer?.cancel()
        presenter.fetchProfile(
            ProfileFragment::class.java
        )
    }

    //
    //------------------------ Private methods ------------------------
    //
    fun onOptionClicked(title: String) {
        // Options are matched by their localized title, so each branch's string must equal the one
        // used to build the list.
        if (title == getString(R.string.profile_option_kyc_verification)) {
            // Reset to false, then set true only for a filled profile; the result is passed as the
            // "isProfileFilled" extra. user!! throws if no profile has loaded yet.
            prefs.isBiometricEnabled = false
            if (profileResponse.user!!.isProfileFilled()) {
                prefs.isBiometricEnabled = true
            }

            startActivityForResult(
                KYCVerificationAct::class.java,
                101,
                bundleOf("isProfileFilled" to prefs.isBiometricEnabled)
            )
            requireContext().logEvent(
                Event.KYC_OPENED_EVENT.value, mapOf(
                    EventProperty.SOURCE.value to Screen.PROFILE.value
                )
            )
        } else if (title == getString(R.string.tab_title_more)) {
            if (profileResponse.user != null) {
                val bundle = Bundle()
                // The whole response goes under key "4"; a returned user under the same key is
                // handled in the request-100 branch of onActivityResult.
                bundle.putSerializable("4", profileResponse)
                startActivityForResult(ProfileMoreAct::class.java, 100, bundle)
            } else {
                showErrorMessage(getString(R.string.something_went_wrong))
            }
        } else if (title == getString(R.string.profile_option_leaderboard)) {
            startActivity(LeaderBoardShipAct::class.java)
        } else if (title == getString(R.string.profile_option_change_language)) {
            // Request codes 116 and 113 map to the language and transaction branches of
            // onActivityResult.
            startActivityForResult(ChangeLanguageAct::class.java, 116)
        } else if (title == getString(R.string.transactions_title)) {
            startActivityForResult(TransactionsAct::class.java, 113)
            requireContext().logEvent(Event.VIEW_TRANSACTION.value)
        }
    }

    fun bindProfile() {
        // Progress is hidden even when there is no user to bind.
        hideProgressOnUiThread()
        if (profileResponse.user == null) return
        profileResponse.user?.run {
            // A null username or id is stored as an empty string.
            prefs.editor.putString("4", this.username ?: "").apply()
            prefs.editor.putString("5", this.id ?: "").apply()
            prefs.editor.putBoolean("6", this.isDepositFirstTime).apply()
            prefs.isNotificationsEnabled = this.isJoinLeagueFirstTime

            (findCachedView(R.id.tv_username) as TextView).text = this.displayName
            (findCachedView(R.id.tv_profile_contest_count) as AppCompatTextView).text = this.totalJoinLeague.toString()
            // The match count is parsed but not displayed
            this.totalMatch?.toInt()

            (findCachedView(R.id.tv_profile_cash_balance_amount) as AppCompatTextView).text =
                getString(R.string.balance_text, this.nCurrentTotalBalance?.formatIndianNumber())
            (findCachedView(R.id.tv_deposited_balance_amount) as AppCompatTextView).text =
                getString(R.string.balance_text, this.nCurrentDepositBalance.toString())
            (findCachedView(R.id.tv_win_balance_amount) as MaterialTextView).text =
                getString(R.string.balance_text, this.nCurrentWinningBalance.toString())

            (findCachedView(R.id.iv_info) as ImageView).setOnClickListener {
                showTooltip(
                    findCachedView<View>(R.id.iv_info),
                    R.string.winning_balance_alert_msg,
                )
            }

            (findCachedView(R.id.tv_loyalty_points) as TextView).text =
                getString(R.string.points_no, this.nLoyaltyPoints)

            (findCachedView(R.id.btn_profile_withdrawal) as AppCompatButton).isEnabled =
                this.nCurrentWinningBalance!!.toDouble() > 1.00

            (findCachedView(R.id.tv_profile_bonus_balance_amount) as AppCompatTextView).text =
                getString(R.string.balance_text, this.nCurrentBonus?.formatIndianNumber())
            (findCachedView(R.id.tv_profile_wins_count) as AppCompatTextView).text =
                getString(R.string.balance_text, this.nTotalWinningAmount?.formatIndianNumber())

            (findCachedView(R.id.iv_profile) as CircularImageView).loadImage(
                this.profilePic,
                placeholder = R.drawable.ic_profile_placeholder
            )
            (findCachedView(R.id.tv_share_refer_code) as AppCompatTextView).text = this.referCode
            prefs.editor.putString("3", this.referCode).apply()
            prefs.editor.putString("3.1", this.referLink).apply()
        }
        (findCachedView(R.id.swipe_profile) as SwipeRefreshLayout?)?.isRefreshing = false
    }

    //
    //------------------------ Action Callback ------------------------
    //
    @SuppressLint("QueryPermissionsNeeded")
    fun shareReferCode(view: View?) {
        // Built from the refer code and link in prefs, not from the current profileResponse.
        val shareMessage: String = getString(
            R.string.refer_message,
            prefs.referCode,
            prefs.referLink
        )
        val activity = requireActivity()
        val referCode = prefs.referCode

        // Logged before the branch for any clicked view, including one that matches none of the
        // three buttons.
        referralTracker.logInvite(referCode)

        // Compares the clicked view with the cached buttons to pick the share channel; each
        // channel is tracked before its intent starts.
        if (view == findCachedView<View>(R.id.btn_share_other)) {
            trackShareMedium(ShareMedium.OTHER.value)
            shareText(
                shareMessage, activity
            )
        } else if (view == findCachedView<View>(R.id.btn_share_whatsapp)) {
            trackShareMedium(ShareMedium.WHATSAPP.value)
            // The share intent is limited to one app package and wrapped in a chooser.
            val intent = ShareCompat.IntentBuilder(activity).setText(shareMessage)
                .setType("text/plain").intent.setPackage("com.whatsapp")
            activity.startActivity(Intent.createChooser(intent, "Share with"))
        } else if (view == findCachedView<View>(R.id.btn_share_sms)) {
            trackShareMedium(ShareMedium.SMS.value)
            // Opens the SMS composer with the message in the sms_body extra and an empty smsto:
            // recipient.
            val intent = Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms")
                .putExtra("sms_body", shareMessage).setData(Uri.parse("smsto:"))
            activity.startActivity(Intent.createChooser(intent, "Share with"))
        }
    }

    fun trackShareMedium(medium: String) {
        // Records which channel the refer code was shared through.
        requireContext().logEvent(
            Event.REFERRAL_CODE_SHARE_EVENT.value, mapOf(
                EventProperty.MEDIUM.value to medium
            )
        )
    }

    //
    //------------------------ Button Click Events ------------------------
    //
    fun openDeposit() {
        // Returns without action when no profile is loaded. The total balance is passed as a
        // string under "62", and a RESULT_OK return from request 104 refetches the profile.
        val wallet: User = profileResponse.user ?: return
        startActivityForResult(
            DepositAct::class.java,
            104,
            bundleOf("62" to wallet.nCurrentTotalBalance.toString())
        )
    }

    fun openWithdraw() {
        val wallet: User = profileResponse.user ?: return
        // Launches only when winnings are above 1; a null balance throws.
        if (wallet.nCurrentWinningBalance!!.toDouble() > 1) startActivityForResult(
            WithdrawAct::class.java,
            107,
            bundleOf(
                "62" to wallet.nCurrentWinningBalance.toString(),
                "source" to Screen.PROFILE.value
            )
        )
    }

    fun showKycDialog(title: String, msg: String) {

        // Sets the flag true for a filled profile but never false here, so otherwise it keeps the
        // value set elsewhere. user!! throws without a profile.
        if (profileResponse.user!!.isProfileFilled()) {
            prefs.isBiometricEnabled = true
        }

        val dialog = AlertDialog.Builder(requireContext(), R.style.DialogLogout)
            .setTitle(title)
            .setMessage(msg)
            .setCancelable(true)
            .setPositiveButton(
                "Continue",
                KycDialogClickListener(this)
            )
            .setNegativeButton("Cancel") { dialogInterface, _ -> dialogInterface.dismiss() }
            .create()

        // The show listener gets both the dialog and this fragment; the positive button goes to
        // KycDialogClickListener.
        dialog.setOnShowListener(WithdrawDialogShowListener(dialog, this))

        dialog.show()
    }

    fun showTooltip(view: View, textRes: Int) {
        val displayMetrics = resources.displayMetrics
        // Dismisses any earlier tooltip so only one is shown.
        tooltip?.dismiss()
        Tooltip.Builder(requireContext()).apply {
            anchorTo(view, 0, 0, true)
            setText(resources.getString(textRes))
            setStyle(R.style.ToolTipAltStyle)
            // Width is just over half the screen: 1080 px wide gives 1080 / 1.9 = 568 px.
            setWidth((displayMetrics.widthPixels / 1.9).toInt())
            dismissOnTouch = true
            mode = Tooltip.Mode.DEFAULT
            setOffset(TooltipOffset(12))
            tooltip = build().apply {
                // Clearing the field lets the next showTooltip skip dismissing a tooltip that is
                // already gone.
                onDismissed = {
                    tooltip = null
                }
                onShow = TooltipShowCallback
                onHide = TooltipHideCallback
            }
            tooltip?.show(view, Tooltip.Gravity.BOTTOM_AUTO_ADJUST, true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here pairs with registering in onViewCreated, so a recreated view does not
        // register twice. The cache is cleared because its views belong to the destroyed
        // hierarchy.
        EventBus.getDefault().unregister(this)
        clearViewCache()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches on the request codes used by the start calls in this fragment.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited user under "4" is bound at once for instant display, then refetched
                // from the server.
                if (data?.getSerializableExtra("4") != null) {
                    profileResponse.user = (data.getSerializableExtra("4") as User)
                    bindProfile()
                    onRefresh()
                }
            }
        } else if (requestCode == 107 || requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                // After a deposit or withdrawal, shows progress and refetches balances. Unlike
                // onRefresh, this leaves any pending timer running.
                showProgressOnUiThread()
                presenter.fetchProfile(
                    ProfileFragment::class.java
                )
            }
        } else if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh()
            }
        } else if (requestCode == 116) {
            if (resultCode == Activity.RESULT_OK) {
                (activity as? BaseActivity)?.changeLanguage(
                    Locale(data?.getStringExtra("74") ?: "")
                )
            }
        } else if (requestCode == 203) {
            // Read before resultCode is checked so that the error branch can use it as well.
            val result = data?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropImage.ActivityResult
            if (resultCode == Activity.RESULT_OK) {
                // Takes the extension from the cropped uri's path, for example "jpg" from
                // ".../crop.jpg"; it is passed to validateFile below.
                profilePicExtension = MimeTypeMap.getFileExtensionFromUrl(result?.uriContent?.path)
                // Empty when the crop result has no uri.
                profilePicPath = result?.uriContent?.let {
                    AppUtils.compress(it, requireContext(), "Profile")?.path
                } ?: ""

                showProgressOnUiThread()

                // Compress the cropped picture into the cache folder
                val sourceFile = File(profilePicPath)
                // Writes a second copy under the cache's images folder with the same name:
                // "/x/pic.jpg" becomes "<cacheDir>/images/pic.jpg".
                val compressedPath = activity!!.cacheDir.path + File.separator + "images" +
                        File.separator + sourceFile.name
                val parentFile = File(compressedPath).parentFile
                if (!parentFile.exists()) {
                    parentFile.mkdirs()
                }
                var stream: FileOutputStream? = null
                try {
                    stream = FileOutputStream(compressedPath)
                    // Decodes the file sampled with the 612 and 816 size arguments and re-encodes
                    // it as JPEG at quality 80.
                    decodeSampledBitmap(sourceFile, 612, 816).compress(Bitmap.CompressFormat.JPEG, 80, stream)
                } finally {
                    // Runs even if compress throws, so the stream is closed, but the exception
                    // still propagates.
                    stream?.flush()
                    stream?.close()
                }
                val profileFile = File(compressedPath)

                // Validate the compressed file, then request the upload url for it
                presenter.requestCount++
                val apiManager = presenter.apiHelper
                val validation = apiManager.validateFile(profileFile, profilePicExtension)
                // first is the pass flag and second the message. A failure is reported through
                // onError with codes 11 and 412, and no upload happens.
                if (!validation.first) {
                    val error = ResponseError()
                    error.message = validation.second
                    presenter.onError(error, 11, 412)
                    return
                }
                val profileModule = apiManager.serviceModule.profileModule!!
                // Asks the server for an upload URL, sending the file name and MIME type.
                val call = profileModule.getUrlToUploadProfilePic(
                    apiManager.createRequestBody(
                        "sFileName", profileFile.name,
                        "sContentType", apiManager.getMimeType(profileFile)
                    )
                )
                // Runs asynchronously; ProfilePicUploadCallback gets the API helper, the file and
                // the presenter to act on the response.
                call.enqueue(
                    ApiCallback(
                        ProfilePicUploadCallback(apiManager, profileFile, 11, ProfileFragment::class.java, presenter),
                        78
                    )
                )
                // Records the call under this fragment's simple name.
                apiManager.trackCall(ProfileFragment::class.java.simpleName, call)
            } else if (resultCode == 204) {
                // A crop error arrives with result code 204 and shows the cropper's message.
                showErrorMessage(result?.error?.message ?: "")
            }
        } else if (requestCode == 117) {
            // Selects the home tab given by extra "66" (0 if it is missing), only when the host is
            // HomeAct.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("66")) {
                if (activity is HomeAct) {
                    (activity as HomeAct).selectHomeTab((data.getIntExtra("66", 0)))
                }
            }
        }
    }
}
