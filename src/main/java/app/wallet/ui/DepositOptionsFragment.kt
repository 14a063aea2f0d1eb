/*
 * Shows the payment options for a deposit, starts a Cashfree checkout for the chosen option and
 * reports how the payment ended. refreshData makes a new DepositPresenter, fills the header from
 * the amount in the fragment arguments and posts DepositTypesLoader after 500 ms. The presenter
 * calls back into onPaymentOptions with the sorted list, into onDepositAmount with the session
 * used for checkout, and into onMatchUpdate on errors. Cashfree then calls onPaymentVerify, which
 * queues a status check, or onPaymentFailure. onDepositStatus maps the status letter to a result
 * dialog and an analytics event. selectedOption and reqDepositMoney are shared by all of these
 * steps.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.CustomDialogBuilder
import app.network2.ApiCallback
import app.network3.formatNumberString
import app.util.AppUtils
import app.util.EventTracker
import app.util.ScreenNames
import app.banner.presenter.DepositPresenter
import app.banner.view.DepositView
import app.banner.view.LeaderboardView
import com.cashfree.pg.api.CFPaymentGatewayService
import com.cashfree.pg.core.api.CFSession
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback
import com.cashfree.pg.core.api.exception.CFException
import com.cashfree.pg.core.api.utils.CFErrorResponse
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutTheme
import com.cashfree.pg.ui.api.upi.intent.CFIntentTheme
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckout
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment
import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.PaymentStatus
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.profile.PaymentOptions
import com.tornera.fantasy.api.model.profile.PaymentOptionsEnum
import com.tornera.fantasy.api.model.profile.request.ReqDepositMoney
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.api.model.profile.response.ResPromocodes
import com.tornera.fantasy.helper.util.Spannable
import org.koin.android.ext.android.inject

class DepositOptionsFragment : BaseFragment2(), DepositView,
    LeaderboardView, CFCheckoutResponseCallback {

    /**
     * Returned by getPageTag, while getScreenName returns the plain simpleName below, so the two
     * can differ.
     */
    private val logTag = ScreenNames.screenNameOf(this::class.java)

    /**
     * Assigned only in refreshData, and onPaymentVerify reads it, so refreshData must have run
     * before a checkout is verified.
     */
    lateinit var depositModel: DepositPresenter

    /**
     * Decides which checkout onDepositAmount starts, and PaymentOptionBinder reads it to mark the
     * selected row; null leads to web checkout.
     */
    var selectedOption: PaymentOptions? = null
    @JvmField
    val paymentOptions = arrayListOf<PaymentOptions>()

    override fun refreshData() {
        println("@@@@ reqDepositMoney${reqDepositMoney.amount?.formatNumberString()}")

        // Each refresh makes a new presenter and drops the previous one.
        depositModel = DepositPresenter(this)

        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.payment_options)
        // Reading the amount here is what first forces the lazy reqDepositMoney.
        requireView().findViewById<TextView>(R.id.tv_add_cash).text =
            getString(R.string.add_cash_500, reqDepositMoney.amount)
        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(
            DepositOptionsBackPressClick(this)
        )
        // Handler() binds to the current thread's looper, and the loader runs 500 ms later on it.
        Handler().postDelayed(DepositTypesLoader(this), 500L)
    }

    private val simpleName: String = this::class.java.simpleName


    override fun onPaymentOptions(response: ResPaymentOptions) {
        // Sorts the response list in place, ascending by order, before it is copied; for example
        // orders 3, 1, 2 become 1, 2, 3, and lists of zero or one item skip the sort.
        response.data?.let { data ->
            if (data.size > 1) data.sortWith { s1, s2 -> compareValues(s1.order, s2.order) }
        }
        hideProgress()
        // Clearing first means a repeated response replaces the list instead of appending to it;
        // null data leaves it empty.
        paymentOptions.clear()
        (response.data)?.let { paymentOptions.addAll(it) }
        // The shimmer is hidden and the list shown even when no options came back.
        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_deposit_types).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_deposit_types).visibility = View.VISIBLE
    }

    override fun onFixDepositAmount(resFixDeposit: ResFixDepositAmount) {

    }

    override fun clearViewCache() {
    }


    val reqDepositMoney: ReqDepositMoney by lazy {
        // Computed once, on first access; the cast is to a non-null type, so missing arguments or
        // a missing key throw at that point.
        val req = arguments?.getSerializable("11") as ReqDepositMoney
        req
    }

    @Throws(CFException::class)
    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {
        hideProgress()
        // Only CASH_FREE_UPI uses the UPI intent flow; every other option, and a null selection,
        // goes to web checkout.
        if (selectedOption?.depositTypeEnum == PaymentOptionsEnum.CASH_FREE_UPI) {
            // When data is null no checkout starts, and the user is left with only the hidden
            // progress.
            resDepositAmount.data?.let { data ->

                val paymentSessionId: String? = data.paymentSessionId
                val orderId: String? = data.orderId

                // The session pairs the server-issued payment session id with its order id and
                // targets the production environment.
                val session: CFSession = CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setPaymentSessionID(paymentSessionId)
                    .setOrderId(orderId)
                    .build()

                val cfTheme = CFIntentTheme.CFIntentThemeBuilder()
                    .setBackgroundColor("#FFFFFF")
                    .setPrimaryTextColor("#000000")
                    .build()

                // Sets the preferred order of UPI apps, first by the listed apps and then by the
                // listed package names.
                val cfUPIIntentCheckout = CFUPIIntentCheckout.CFUPIIntentBuilder()
                    .setOrder(
                        arrayListOf(
                            CFUPIIntentCheckout.CFUPIApps.BHIM,
                            CFUPIIntentCheckout.CFUPIApps.PHONEPE
                        )
                    )
                    .setOrderUsingPackageName(
                        arrayListOf(
                            "com.dreamplug.androidapp",
                            "in.org.npci.upiapp"
                        )
                    )
                    .build()

                val cfUPIIntentCheckoutPayment = CFUPIIntentCheckoutPayment.CFUPIIntentPaymentBuilder()
                    .setSession(session)
                    .setCfUPIIntentCheckout(cfUPIIntentCheckout)
                    .setCfIntentTheme(cfTheme)
                    .build()

                // The callback is set before doPayment so that onPaymentVerify and
                // onPaymentFailure reach this fragment.
                CFPaymentGatewayService.getInstance().setCheckoutCallback(this)
                CFPaymentGatewayService.getInstance().doPayment(requireContext(), cfUPIIntentCheckoutPayment)
            }
        } else {
            resDepositAmount.data?.let { data ->

                val paymentSessionId: String? = data.paymentSessionId
                val orderId: String? = data.orderId

                val session: CFSession = CFSession.CFSessionBuilder()
                    .setEnvironment(CFSession.Environment.PRODUCTION)
                    .setPaymentSessionID(paymentSessionId)
                    .setOrderId(orderId)
                    .build()

                // The web checkout theme only styles the navigation bar.
                val cfTheme = CFWebCheckoutTheme.CFWebCheckoutThemeBuilder()
                    .setNavigationBarBackgroundColor("#BA275E")
                    .setNavigationBarTextColor("#FFFFFF")
                    .build()

                val cfCheckoutPayment = CFWebCheckoutPayment.CFWebCheckoutPaymentBuilder()
                    .setSession(session)
                    .setCFWebCheckoutUITheme(cfTheme)
                    .build();

                // As in the UPI branch, the callback is registered before the payment starts.
                CFPaymentGatewayService.getInstance().setCheckoutCallback(this)
                CFPaymentGatewayService.getInstance().doPayment(requireContext(), cfCheckoutPayment)
            }
        }

    }

    /**
     * The error path also ends the shimmer, so the screen is not left in its loading state.
     */
    override fun onMatchUpdate(errorMessage: String, errorCode: Int, requestCode: Int) {
        hideProgress()
        showErrorMessage(errorMessage)
        view?.findViewById<View>(R.id.shimmer_deposit_types)?.visibility = View.GONE
        view?.findViewById<View>(R.id.rv_deposit_types)?.visibility = View.VISIBLE

    }

    override fun onDepositStatus(resCheckDepositStatus: ResCheckDepositStatus) {
        // toString turns a null data or status into "null", which matches no branch, so no dialog
        // or event follows.
        when (resCheckDepositStatus.data?.ePaymentStatus.toString()) {
            "S" -> {
                showResultDialog(1)
                // Only a success is also reported to analyticsService, on top of
                // trackDepositEvent.
                analyticsService.logDeposit(reqDepositMoney.amount.toString())
                trackDepositEvent(PaymentStatus.SUCCESS.value)
            }

            "P" -> {
                showResultDialog(3)
                trackDepositEvent(PaymentStatus.PENDING.value)
            }

            "R" -> {
                // A refunded deposit was not credited, so it shows the failure dialog.
                showResultDialog(2)
                trackDepositEvent(PaymentStatus.REFUNDED.value)
            }

            "C" -> {

            }
        }
    }

    // 1 = success, 2 = failure, 3 = pending; any other status shows an untitled dialog
    private fun showResultDialog(status: Int) {
        // These defaults apply to any status outside 1 to 3: the success icon and an empty
        // message.
        var title = ""
        var icon = R.drawable.ic_dialog_success
        var message = SpannableString("")
        when (status) {
            1 -> {
                // The flag "6" is cleared only on success, and only when it is currently set.
                if (networkHelper.prefs.getBoolean("6", false)) {
                    val helper = networkHelper
                    helper.editor.putBoolean("6", false)
                    helper.editor.apply()
                }
                title = getString(R.string.dialog_deposit_title_success)
                val text = getString(R.string.dialog_deposit_message_success, reqDepositMoney.amount)
                // The amount inside the message is made bold and dark; for an amount of 500, the
                // substring "500" in the success text gets the style.
                message = AppUtils.buildSpannable(
                    text,
                    Spannable.StyledSpan(
                        reqDepositMoney.amount.toString(),
                        Spannable.Type.BOLD,
                        ContextCompat.getColor(requireContext(), R.color.text_color_black_dark)
                    )
                )
            }

            2 -> {
                title = getString(R.string.dialog_deposit_title_failure)
                icon = R.drawable.ic_dialog_error
                val text = getString(R.string.dialog_deposit_message_failure, reqDepositMoney.amount)
                message = AppUtils.buildSpannable(
                    text,
                    Spannable.StyledSpan(
                        reqDepositMoney.amount.toString(),
                        Spannable.Type.BOLD,
                        ContextCompat.getColor(requireContext(), R.color.text_color_black_dark)
                    )
                )
            }

            3 -> {
                title = getString(R.string.dialog_deposit_title_pending)
                icon = R.drawable.ic_pending_symbol
                val text = getString(R.string.dialog_deposit_message_pending, reqDepositMoney.amount)
                message = AppUtils.buildSpannable(
                    text,
                    Spannable.StyledSpan(
                        reqDepositMoney.amount.toString(),
                        Spannable.Type.BOLD,
                        ContextCompat.getColor(requireContext(), R.color.text_color_black_dark)
                    )
                )
            }
        }
        val context = requireContext()
        // Every status goes through the same builder, with a single okay button and
        // ResultBackCallback as its listener.
        val dialogBuilder = CustomDialogBuilder(context)
        dialogBuilder.setIconRes(icon)
        dialogBuilder.setTitle(title)
        dialogBuilder.setMessage(message)
        dialogBuilder.setButtonRes(R.string.okay)
        dialogBuilder.setListener(ResultBackCallback(this))
        dialogBuilder.create().show()
    }

    override fun onProfileUpdated(resProfile: ResProfile) {
    }


    override fun onPromocodeChecked(response: ResCheckPromocode) {
    }

    override fun showBanners(resBannerList: ResBannerList) {
    }

    override fun onDepositValidated(response: ResDepositValidation) {
    }

    override fun onLeaderboard(resLeaderShipBoard: ResLeaderShipBoard) {
    }

    override fun onBaseResponse(baseResponse: BaseResponse) {
    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {
    }

    override fun getLayoutId() = R.layout.frag_payment_options


    override fun getPageTag() = logTag

    override fun getScreenName(): String {
        return simpleName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Only a non-null result with RESULT_OK and request code 105 is handled; everything
            // else is ignored apart from the super call.
            data != null && resultCode == Activity.RESULT_OK -> when (requestCode) {
                105 -> {
                    // A missing extra gives 0, which shows the default dialog with no title, the
                    // success icon and an empty message.
                    showResultDialog(data.getIntExtra("13", 0))
                }
            }
        }
    }

    /**
     * The failure dialog is shown without looking at the error or the orderId.
     */
    override fun onPaymentFailure(error: CFErrorResponse, orderId: String) {
        Log.e("Failure", "Failure")
        showResultDialog(2)
    }

    override fun onPaymentVerify(orderId: String?) {
        Log.e("Verify", orderId.toString())
        // A null orderId skips the status check, so no dialog appears.
        orderId?.let {
            // The !! throws if profileModule is null; the call is queued with request code 101
            // through ApiCallback on the presenter, so the reply goes back through depositModel.
            depositModel.apiHelper.serviceModule.profileModule!!
                .checkDepositAmount(orderId)
                .apply {
                    enqueue(ApiCallback(depositModel, 101))
                    // Registers the queued call under this fragment's simple class name.
                    depositModel.apiHelper
                        .trackCall(this@DepositOptionsFragment::class.java.simpleName, this)
                }
        }

    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val analyticsService: EventTracker by inject()

    /**
     * The amount is logged as a string, so a null amount is sent as "null".
     */
    private fun trackDepositEvent(status: String) {
        AppUtils.logEvent(
            requireContext(), Event.DEPOSIT_COMPLETE_EVENT.value, mapOf(
                EventProperty.STATUS.value to status,
                EventProperty.AMOUNT.value to reqDepositMoney.amount.toString()
            )
        )
    }

}
