/*
 * Runs the add-cash screen: an amount field with three quick-add chips, a promo code entry, an
 * auto-rotating banner carousel, and a location check that can block the screen. refreshData wires
 * the views and fires three presenter requests (deposit limits, banners, fixed amounts), and their
 * results come back through the DepositView callbacks that fill the fields. On every resume the
 * fragment goes through permission, then GPS, then a location fix, and onLocationChanged geocodes
 * that fix off the main thread and shows non-cancelable dialogs when the country or state is not
 * allowed. Submitting wraps the amount and the chosen promo code in a ReqDepositMoney and passes
 * it, with the host activity's payment options, to DepositOptionsFragment. The promo code, the
 * quick amounts and the deposit limits are shared state that only these callbacks set.
 */
package app.wallet.ui

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.banner.presenter.DepositPresenter
import app.banner.view.DepositView
import app.base.BaseActivity
import app.base.BaseFragment2
import app.dashboard.listeners.BannerClickListener
import app.dashboard.listeners.BannerPagerAdapter
import app.home.callback.HomeCallback
import app.network2.ApiCallback
import app.network3.formatIndianNumber
import app.network3.isGpsEnabled
import app.network3.openUrl
import app.util.AppUtils
import app.util.EventTracker
import app.util.ScreenNames
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.EntrySource
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.PaymentValidationType
import com.tornera.fantasy.api.model.home.BannerModel
import com.tornera.fantasy.api.model.home.BannerType
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import com.tornera.fantasy.api.model.profile.Promocode
import com.tornera.fantasy.api.model.profile.request.ReqDepositMoney
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPromocodes
import com.tornera.fantasy.main.dashboard.home.activity.BannerDetailAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin
import java.util.Locale

/**
 * The fragment registers itself with LocationManager as the listener, and many of the interface
 * callbacks below have empty bodies because this screen only reacts to banners, fixed amounts,
 * deposit limits, promo checks and location.
 */
class DepositFragment : BaseFragment2(), BannerClickListener, HomeCallback, DepositView, LocationListener {
    companion object {
        const val NO_REQUEST_CODE = 0
    }

    /**
     * getPageTag returns logTag, which comes from ScreenNames, while getScreenName returns the
     * plain simple class name, so the two values may differ.
     */
    private val logTag = ScreenNames.screenNameOf(DepositFragment::class.java)
    private val screenName = DepositFragment::class.java.simpleName
    /**
     * BannerPagerAdapter holds this same list; showBanners changes it in place and then notifies
     * the adapter, so it must not be swapped for a new list once the adapter exists.
     */
    val banners = ArrayList<BannerModel>()
    var bannerAdapter: BannerPagerAdapter? = null
    /**
     * Created on the first getPresenter call with this fragment as its view, so the validation,
     * banner and fixed-amount responses all route back to the callbacks here.
     */
    private val presenterLazy by lazy { DepositPresenter(this) }
    /**
     * LazyThreadSafetyMode.NONE leaves the Koin lookup unsynchronized; in this file it is first
     * read in onPromocodeChecked.
     */
    private val analyticsLazy by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<EventTracker>() }
    /**
     * Read once from the host activity's intent; a missing or non-numeric extra gives 0.0, and the
     * cached value is what refreshData shows.
     */
    private val balanceLazy by lazy {
        (activity?.intent?.getStringExtra("62")?.toDoubleOrNull()) ?: 0.0
    }

    /**
     * Assigned only when onDepositValidated receives non-null data; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var validation: ResDepositValidation.Data
    @JvmField
    var entrySource: String = EntrySource.MANUAL.type
    /**
     * A 10 second countdown whose onFinish moves the banner pager forward one page and then
     * restarts itself. Once showBanners starts it, it keeps cycling until onDestroyView cancels
     * it.
     */
    val bannerTimer = object : CountDownTimer(10000, 1000) {
        override fun onFinish() {
            try {
                // Any failure here, such as requireView throwing after the view is gone, is
                // swallowed so that the restart below still runs.
                requireView().findViewById<ViewPager>(R.id.vp_home_banner).currentItem =
                    requireView().findViewById<ViewPager>(R.id.vp_home_banner).currentItem + 1
            } catch (e: Exception) {
            }
            start()
        }

        // The 1 second ticks are ignored; only the end of each 10 second period has an effect.
        override fun onTick(millisUntilFinished: Long) {
        }
    }

    @JvmField
    var firstAmount: Int? = null
    @JvmField
    var secondAmount: Int? = null
    @JvmField
    var thirdAmount: Int? = null

    /**
     * Set only by the first fix that passes the country and state check; later passing fixes do
     * not overwrite it.
     */
    var lastLocation: Location? = null
    /**
     * Assigned in fetchLocation, and only when GPS is enabled; while it is null the removeUpdates
     * calls do nothing.
     */
    var locationManager: LocationManager? = null
    private val promoCodeFlow = MutableLiveData<String>("")
    @JvmField
    var promoCode: String? = null

    override fun getLayoutId() = R.layout.frag_deposit

    @Suppress("RemoveExplicitSuperQualifier")
    override fun refreshData() {
        // Setting focus to edit text
        val imm: InputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The field gets focus before showSoftInput because the input method only opens for a
        // focused view.
        requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).requestFocus()
        imm.showSoftInput(requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount), 0)

        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.add_cash)
        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackClickListener(this@DepositFragment))
        // Only the listeners are attached here; the chip labels are filled in later by
        // onFixDepositAmount.
        requireView().findViewById<AppCompatTextView>(R.id.tv_add_first_amount).setOnClickListener(FillMinAmountClick(this@DepositFragment))
        requireView().findViewById<AppCompatTextView>(R.id.tv_add_second_amount).setOnClickListener(FillAmountClick(this@DepositFragment))
        requireView().findViewById<AppCompatTextView>(R.id.tv_add_third_amount).setOnClickListener(FillMaxAmountClick(this@DepositFragment))
        requireView().findViewById<TextView>(R.id.btn_proceed).setOnClickListener(DepositSubmitClickListener(this@DepositFragment))
        requireView().findViewById<AppCompatImageButton>(R.id.btn_remove_promocode_deposit).setOnClickListener(PromoCodeRemoveClickListener(this@DepositFragment))
        requireView().findViewById<TextView>(R.id.tv_applyed_coupon).setOnClickListener(DepositValidateClick(this@DepositFragment))
        requireView().findViewById<ImageView>(R.id.iv_applyed_coupon).setOnClickListener(DepositAmountClickListener(this@DepositFragment))
        requireView().findViewById<TextView>(R.id.btn_remove_promocode).setOnClickListener(ClearPromoClickListener(this@DepositFragment))
        requireView().findViewById<AppCompatCheckBox>(R.id.cb_restriction).setOnCheckedChangeListener(ProceedCheckedChangeListener(this@DepositFragment))
        requireView().findViewById<AppCompatEditText>(R.id.edt_deposit_promo_code).addTextChangedListener(PromocodeTextWatcher(this@DepositFragment))
        // This watcher and the ProceedButtonWatcher added further down both stay attached to the
        // amount field.
        requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).addTextChangedListener(MaxAmountWatcher(this@DepositFragment))
        // The extra is parsed as a Double and written back, so "100" is shown as "100.0"; a
        // non-numeric extra throws NumberFormatException.
        if (activity?.intent?.getStringExtra("42") != null) {
            val neededAmount = activity?.intent?.getStringExtra("42") ?: "0.0"
            val amountText = (neededAmount.toDouble().toString()).also {
                requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).setText(it)
            }
            // Puts the cursor after the prefilled text; for "100.0" the selection index is 5.
            requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).setSelection(amountText.length)
        }
        // The min and max limits arrive in onDepositValidated, which writes them into the amount
        // info text.
        getPresenter().validateDeposit(PaymentValidationType.DEPOSIT, DepositFragment::class.java)
        // The observer is registered before the adapter is set on the pager, so it sees every
        // later notifyDataSetChanged from showBanners.
        bannerAdapter = BannerPagerAdapter(requireActivity(), banners, this, requireView().findViewById(R.id.vp_home_banner))
        bannerAdapter?.registerDataSetObserver(BannerIndicatorObserver(this@DepositFragment))
        requireView().findViewById<ViewPager>(R.id.vp_home_banner).adapter = bannerAdapter
        requireView().findViewById<ViewPager>(R.id.vp_home_banner).addOnPageChangeListener(BannerPageChangeListener(this@DepositFragment))

        // Request the deposit banners and register the call under this screen's tag
        val bannerPresenter = getPresenter()
        // The call is enqueued with an ApiCallback carrying the presenter and a numeric
        // identifier, and it is tracked under this class's simple name; homeModule!! throws if the
        // module is null. The result arrives in showBanners.
        val bannerApiManager = bannerPresenter.apiHelper
        val homeModule = bannerApiManager.serviceModule.homeModule!!
        val bannersList = homeModule.getBannersList("D")
        bannersList.enqueue(ApiCallback(bannerPresenter, 71))
        bannerApiManager.trackCall(DepositFragment::class.java.simpleName, bannersList)

        // Request the quick-add deposit amounts
        val depositPresenter = getPresenter()
        val depositApiManager = depositPresenter.apiHelper
        // Same enqueue-then-track pattern as the banner request; profileModule!! throws if it is
        // null, and the response arrives in onFixDepositAmount.
        val profileModule = depositApiManager.serviceModule.profileModule!!
        val fixDepositAmount = profileModule.getFixDepositAmount()
        fixDepositAmount.enqueue(ApiCallback(depositPresenter, 100))
        depositApiManager.trackCall(DepositFragment::class.java.simpleName, fixDepositAmount)

        requireView().findViewById<MaterialButton>(R.id.btn_promocodes).isSelected = true
        requireView().findViewById<FrameLayout>(R.id.fm_header).findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.add_cash)

        // The cached Double is shown through toString, so 250.5 appears as "250.5" and a missing
        // extra as "0.0".
        requireView().findViewById<TextView>(R.id.txt_available_balance).text = balanceLazy.toString()


        requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).addTextChangedListener(ProceedButtonWatcher(this@DepositFragment))
        // This sets only the starting state from the current text; ProceedButtonWatcher handles
        // every later edit. Empty text disables the button, and the label still passes that empty
        // text to formatIndianNumber.
        requireView().findViewById<TextView>(R.id.btn_proceed).isEnabled =
            requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString().isNotEmpty()
        requireView().findViewById<TextView>(R.id.btn_proceed).text =
            getString(R.string.add_xx_amount, requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString().formatIndianNumber())
    }

    override fun showNotifications(response: ResNotificationList) {

    }

    override fun showMatchList(resMatchList: ResMatchList) {

    }

    /**
     * Matches each entry to a chip by nPosition. Entries with other positions, and null entries,
     * are skipped, and if a position repeats the last one wins. sValue.toInt throws on text such
     * as "100.5". When sValue is null the amount stays null and the label is formatted with
     * "null".
     */
    override fun onFixDepositAmount(resFixDeposit: ResFixDepositAmount) {
        resFixDeposit.data?.forEach {
            if (it?.nPosition == 1) {
                firstAmount = it.sValue?.toInt()
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_first_amount).text =
                    getString(R.string.first_withdraw_amount, firstAmount.toString())

            }
            if (it?.nPosition == 2) {
                secondAmount = it.sValue?.toInt()
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_second_amount).text =
                    getString(R.string.first_withdraw_amount, secondAmount.toString())
            }
            if (it?.nPosition == 3) {
                thirdAmount = it.sValue?.toInt()
                requireView().findViewById<AppCompatTextView>(R.id.tv_add_third_amount).text =
                    getString(R.string.first_withdraw_amount, thirdAmount.toString())
            }
        }
    }

    override fun showNotificationCount(response: ResNotificationCount) {

    }

    /**
     * Runs the check on every resume, so coming back from the permission prompt, app settings or
     * location settings checks again.
     */
    override fun onResume() {
        super.onResume()
        checkLocationPermission()
    }

    /**
     * Adds to the current field value as a Double, so "150" plus 100 returns "250.0", while an
     * empty field plus 100 returns "100" with no decimal. Non-numeric text throws
     * NumberFormatException.
     */
    fun addToAmount(amount: Int): String {
        return if (requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString().isNotEmpty()) {
            val already = requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString().toDouble()
            (already + amount).toString()
        } else (0 + amount).toString()
    }

    fun showLocationError() {
        // The dialog cannot be dismissed with back; its only way out is the Retry button handled
        // by DepositRefreshClickListener.
        AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Location Error")
            .setMessage("Failed to retrieve location, please try again!").setCancelable(false)
            .setPositiveButton("Retry", DepositRefreshClickListener(this@DepositFragment)).create().apply {
                setOnShowListener(AlertButtonStyleListener(this, this@DepositFragment))
            }.show()
    }

    fun checkLocationPermission() {
        // Fine permission is checked first and coarse second, and either one leads to
        // fetchLocation.
        if (AppUtils.hasPermissions(requireContext(), listOf(Manifest.permission.ACCESS_FINE_LOCATION).toTypedArray())) {
            fetchLocation()
        } else if (AppUtils.hasPermissions(requireContext(), listOf(Manifest.permission.ACCESS_COARSE_LOCATION).toTypedArray())) {
            fetchLocation()
        } else {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after the user has chosen not to be asked again. When it is false for both
            // permissions, the Grant/Cancel dialog is shown; otherwise the dialog points to app
            // settings.
            val askForFirstTime = !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)
            if (askForFirstTime) {
                AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Permission Alert!!").setCancelable(false)
                    .setMessage("Location permission is required.\n\nThis app is restricted in some area. This app collects your location to enable location verification. We do not transmits/syncs/stores your location data.")
                    .setPositiveButton("Grant", LocationPermissionDialogListener(this@DepositFragment))
                    .setNegativeButton("Cancel", FinishActivityDialogListener(this@DepositFragment)).create().apply {
                        setOnShowListener(DialogButtonStyleListener(this, this@DepositFragment))
                    }.show()
            } else {
                AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Permission Alert!!").setCancelable(false)
                    .setMessage("Location permission is required.\nGo to application settings and grant location permission to access application features.\n\nThis app is restricted in some area. This app collects location to enable location verification. We do not transmits/syncs/stores your location data.")
                    .setPositiveButton("Settings", AppSettingsClick(this@DepositFragment))
                    .setNegativeButton("Go Back", FinishDialogClickListener(this@DepositFragment)).create().apply {
                        setOnShowListener(DialogButtonColorListener(this, this@DepositFragment))
                    }.show()
            }
        }
    }

    fun fetchLocation() {
        // When GPS is off, no LocationManager is stored and the GPS dialog is shown instead.
        if (isGpsEnabled(requireContext())) {
            locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val mLocation = locationManager
            try {
                // A cached GPS fix goes straight to onLocationChanged. With no cached fix, the
                // fragment registers for updates at most every 120 seconds or 10 meters, delivered
                // on the calling thread's looper.
                val location = mLocation?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    onLocationChanged(location)
                } else {
                    mLocation?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 120000L, 10F, this, Looper.myLooper())
                }
            } catch (e: Exception) {
                // Any exception from the location calls, such as a SecurityException, shows a
                // toast followed by the retry dialog.
                Toast.makeText(requireContext(), "Could not retrieve your location.", Toast.LENGTH_SHORT).show()
                showLocationError()
            }
        } else {
            AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Enable GPS").setCancelable(false)
                .setMessage("You must enable gps for accessing this app.\n\nThis app is restricted in some area. This app collects your location to enable location verification. We do not transmits/syncs/stores your location data.")
                .setPositiveButton("Grant", LocationSettingsListener(this@DepositFragment))
                .setNegativeButton("Go Back", CloseActivityClickListener(this@DepositFragment)).create().apply {
                    setOnShowListener(ButtonStyleOnShowListener(this, this@DepositFragment))
                }.show()
        }
    }

    fun getPresenter(): DepositPresenter {
        return presenterLazy
    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {
    }

    override fun getScreenName() = screenName

    /**
     * The request is built only when the host is DepositAct. It carries the trimmed amount text
     * and the current promoCode, and the host's paymentOptions go alongside it to
     * DepositOptionsFragment, which is added to the back stack. The analytics event is logged
     * whatever the host is, using the untrimmed amount text.
     */
    fun submitDeposit() {
        if ((activity is DepositAct)) {
            val bundle = Bundle()
            bundle.putSerializable("11", ReqDepositMoney().apply {
                amount = requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString().trim()
                promoCode = this@DepositFragment.promoCode
            })
            val depositAct = (activity as DepositAct)
            bundle.putSerializable("65", depositAct.paymentOptions)
            depositAct.addFragment(DepositOptionsFragment(), R.id.container_deposit, true, true, bundle)
        }
        AppUtils.logEvent(
            requireContext(), Event.DEPOSIT_ADD_CLICK_EVENT.value,
            mapOf(
                EventProperty.AMOUNT.value to requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString(),
                EventProperty.PROMOCODE.value to requireView().findViewById<AppCompatEditText>(R.id.edt_deposit_promo_code).text.toString().trim(),
                EventProperty.ENTRY_SOURCE.value to entrySource,
            ),
        )
    }

    /**
     * Opens ApplyCouponFragment with the current amount text. Its selection callback shows the
     * applied-coupon row and stores the code in promoCode, and it is added to the back stack, so
     * back returns to this screen. The amount field loses focus even when the host is not
     * DepositAct.
     */
    fun showPromocodeSheet() {
        if ((activity is DepositAct)) {
            val frg = ApplyCouponFragment(requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).text.toString(), object : PromocodeDialogFragment.PromocodeSelectListener {
                override fun onPromocodeSelected(promocode: Promocode?, code: String?) {
                    requireView().findViewById<LinearLayout>(R.id.ll_promocode_applied_deposit).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_applyed_coupon).text = getString(R.string.promocode_applied_statement_depost)
                    requireView().findViewById<TextView>(R.id.tv_applied_promocode_deposit).text = code
                    promoCode = code
                }
            })
            // The target fragment is set with request code 120, and onActivityResult here only
            // delegates to super.
            frg.setTargetFragment(this, 120)
            val tag = frg::class.java.simpleName
            val transaction = activity?.supportFragmentManager?.beginTransaction()
            if (transaction != null) {
                transaction.add(R.id.container_deposit, frg, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
            }
        }
        requireView().findViewById<TextInputEditText>(R.id.edt_deposit_amount).clearFocus()
    }

    override fun showLiveMatches(resMatchList: ResMatchList) {

    }

    override fun onMatchUpdate(errorMessage: String, result: Int, overAmount: Int) {
        // Error text is suppressed for result codes 58 and 67, while the progress indicator is
        // hidden in every case.
        if (result != 58 && result != 67) {
            showErrorMessage(errorMessage)
        }
        hideProgressOnUiThread()
    }

    override fun showBanners(resBannerList: ResBannerList) {
        // A null or empty banner list leaves the current banners in place.
        if (resBannerList.banners?.isNotEmpty() == true) {
            banners.clear()
            banners.addAll(resBannerList.banners!!)
            bannerAdapter?.notifyDataSetChanged()
            // With more than one banner the pager jumps to page 1 and the timer starts rotating; a
            // single banner stays on page 0 without rotation.
            if (banners.size > 1) {
                requireView().findViewById<ViewPager>(R.id.vp_home_banner).currentItem = 1
                bannerTimer.start()
            }
        }
    }

    override fun onDepositValidated(response: ResDepositValidation) {
        // Null data leaves validation unassigned. view?. skips the text update when the view is
        // already gone.
        response.data?.let { data ->
            validation = data
            view?.findViewById<TextView>(R.id.tv_amount_info)?.text = resources.getString(
                R.string.deposit_min_max, validation.min.toString(),
                validation.max.toString()
            )
        }
    }

    override fun showStreamButton(response: ResStreamButtonVisibility) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDepositStatus(resCheckDepositStatus: ResCheckDepositStatus) {

    }

    override fun onLocationChanged(q: Location) {
        // Does nothing when the activity is gone, finishing or destroyed, or when the context is
        // null.
        if (!(activity == null || requireActivity().isFinishing || requireActivity().isDestroyed || context == null)) {
            // Geocoder.getFromLocation blocks, so the lookup runs on Dispatchers.Default, and
            // every dialog or toast switches back to Dispatchers.Main.
            lifecycleScope.launch(Dispatchers.Default) {
                // Resolve the location to a country and state
                val gcd = Geocoder(requireContext(), Locale.ENGLISH)
                try {
                    // Only one address is requested, and the check below uses its adminArea and
                    // countryName.
                    val addresses: List<Address> = gcd.getFromLocation(q.latitude, q.longitude, 1)
                    if (addresses.isNotEmpty()) {
                        // If the platform returns a null adminArea or countryName, assigning it to
                        // a non-null String throws, and the catch below shows the retry dialog.
                        val stateName: String = addresses[0].adminArea
                        val countryName: String = addresses[0].countryName

                        // Only India is supported, and some of its states are restricted
                        if (countryName.equals("India", ignoreCase = true)) {
                            // A country match that is also one of the listed states gets the
                            // non-cancelable restriction dialog, and the listener is then
                            // unregistered after the if-block.
                            if (stateName.equals("Assam", ignoreCase = true) || stateName.equals("Nagaland", ignoreCase = true) || stateName.equals("Odisha", ignoreCase = true) || stateName.equals(
                                    "Sikkim",
                                    ignoreCase = true
                                ) || stateName.equals("Telangana", ignoreCase = true) ||
                                stateName.equals("Andhra Pradesh", ignoreCase = true)
                            ) {
                                withContext(Dispatchers.Main) {
                                    // Restricted state
                                    AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Location not supported!").setCancelable(false)
                                        .setMessage("Sorry, it appears that your current location is restricted due to regulatory reasons.").setPositiveButton("OK", ExitAppConfirmClick(this@DepositFragment)).create()
                                        .apply {
                                            setOnShowListener(DialogButtonStyleShowListener(this, this@DepositFragment))
                                        }.show()
                                }
                            } else {
                                // An allowed location stops updates at once and is stored in
                                // lastLocation only if none was stored before.
                                locationManager?.removeUpdates(this@DepositFragment)
                                if (lastLocation == null) {
                                    lastLocation = q
                                }
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                // Outside the supported country
                                AlertDialog.Builder(requireContext(), R.style.DialogLogout).setTitle("Location not supported!").setCancelable(false)
                                    .setMessage("Sorry, but it appears that you are currently located outside of India.").setPositiveButton("OK", ExitAppDialogClick(this@DepositFragment)).create()
                                    .apply {
                                        setOnShowListener(DialogButtonStyleListener2(this, this@DepositFragment))
                                    }.show()
                            }
                        }
                    } else {
                        // With no address returned, the user gets a toast and the retry dialog.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(requireContext(), "Could not verify your location.", Toast.LENGTH_SHORT).show()
                            showLocationError()
                        }
                    }
                } catch (e: Exception) {
                    // Geocoder failures, such as no network or the null fields above, lead only to
                    // the retry dialog.
                    withContext(Dispatchers.Main) {
                        showLocationError()
                    }
                }
                // This runs after every branch, so the fragment stops listening after the first
                // fix it handles, whatever the outcome.
                locationManager?.removeUpdates(this@DepositFragment)
            }
        }
    }

    override fun onBannerClick(banner: BannerModel) {
        // A LINK banner with a null link does nothing. Every other banner type opens
        // BannerDetailAct with the banner serialized into the bundle.
        if (banner.bannerType == BannerType.LINK) banner.link?.let { it.openUrl(requireContext()) }
        else {
            val bundle = Bundle()
            bundle.putSerializable("46", banner)
            startActivity2(BannerDetailAct::class.java, bundle)
        }
    }

    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {
    }

    override fun onPromocodeChecked(response: ResCheckPromocode) {
        // On reaching this callback the progress is hidden, the promo text is logged with the
        // "deposit" context, and the flow goes straight into submitDeposit.
        hideProgressOnUiThread()
        analyticsLazy.logPromoUsed(requireView().findViewById<AppCompatEditText>(R.id.edt_deposit_promo_code).text.toString(), "deposit")
        submitDeposit()
    }

    override fun getPageTag() = logTag

    override fun onResponseError(response: BaseResponse) {
    }

    override fun onPaymentOptions(response: ResPaymentOptions) {

    }

    override fun onDestroyView() {
        try {
            // The timer is cancelled so that its self-restart stops touching the destroyed view;
            // any failure is only printed.
            bannerTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The location listener is unregistered before super.onDestroyView runs.
        locationManager?.removeUpdates(this)
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}
