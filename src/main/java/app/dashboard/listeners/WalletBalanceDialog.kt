/*
 * Shows the user's wallet balances in a bottom-aligned dialog and starts the add-cash flow.
 * Balances come from the cached user in PrefsManager. Tapping Add Cash calls the optional add-cash
 * listener, shows a progress bar and asks KycPresenter for KYC details, and the reply arrives in
 * onKycDetail. There the progress bar is hidden, and either a KYC alert is shown or, when a cached
 * user exists, DepositAct is opened and a deposit-opened event is logged. Each info icon opens a
 * tooltip, and at most one tooltip is kept at a time.
 */
package app.dashboard.listeners

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import app.banner.presenter.KycPresenter
import app.banner.view.KycView
import app.base.BaseFragment
import app.network3.PrefsManager
import app.util.AppUtils
import app.util.ScreenNames
import app.view.tooltip.TooltipOffset
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.helper.tooltip.Tooltip
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import org.koin.android.ext.android.inject

class WalletBalanceDialog() : BaseFragment(), KycView {
    /** The source travels in the arguments, so the fragment manager can re-create the dialog. */
    constructor(source: String) : this() {
        arguments = bundleOf("source" to source)
    }

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment was built
     * with the no-arg constructor and never given arguments, and a missing key falls back to the
     * default.
     */
    private val source: String get() = requireArguments().getString("source", "")

    /**
     * Filled from the cached user at construction, and only its user is read later; if the cache
     * was empty it has no user, so onKycDetail never opens the deposit screen.
     */
    private var profile: ResProfile = ResProfile()
    private var tooltip: Tooltip? = null
    private val logTag = ScreenNames.screenNameOf(WalletBalanceDialog::class.java)
    val walletViewModel: PrefsManager by inject()
    /**
     * Lazy, so the presenter is created on the first Add Cash tap, with this fragment as the view
     * that receives its results.
     */
    val presenter by lazy { KycPresenter(this) }
    /**
     * Not stored in the arguments, so an instance re-created through the no-arg constructor starts
     * with no listener.
     */
    private var addCashListener: (() -> Unit)? = null

    init {
        // init profile from cache
        walletViewModel.getUser()?.let {
            profile = ResProfile()
            profile.user = it
        }
        // Runs on each construction, before any view exists: the shared biometric flag is reset to
        // false and set back to true only when the cached user's profile is filled.
        walletViewModel.isBiometricEnabled = false
        if (profile.user?.isProfileFilled() == true)
            walletViewModel.isBiometricEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Balances are read fresh from the cache here rather than from profile; with no cached
        // user, null is passed into each formatted string.
        val userProfile = walletViewModel.getUser()
        requireView().findViewById<TextView>(R.id.tv_total_balance).text =
            getString(R.string.rs_amount_no_space, userProfile?.nCurrentTotalBalance)
        requireView().findViewById<TextView>(R.id.tv_deposit_balance).text =
            getString(R.string.rs_amount_no_space, userProfile?.nCurrentDepositBalance)
        requireView().findViewById<TextView>(R.id.tv_win_balance).text =
            getString(R.string.rs_amount_no_space, userProfile?.nCurrentWinningBalance)
        requireView().findViewById<TextView>(R.id.tv_cash_bonus).text =
            getString(R.string.rs_amount_no_space, userProfile?.nCurrentBonus)
        requireView().findViewById<ImageView>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.btn_add_cash).setOnClickListener {
            // The listener runs first, then the progress bar is shown; the bar is hidden again
            // only when onKycDetail is called.
            addCashListener?.invoke()

            requireView().findViewById<ProgressBar>(R.id.pb_add_cash).visibility = View.VISIBLE
            presenter.fetchKycDetails(WalletBalanceDialog::class.java)
        }

        requireView().findViewById<AppCompatImageView>(R.id.deposited_balance_info)
            .setOnClickListener {
                showTooltip(requireView().findViewById(R.id.deposited_balance_info), R.string.deposit_tooltip_dashboard)
            }

        requireView().findViewById<AppCompatImageView>(R.id.win_balance_info)
            .setOnClickListener {
                showTooltip(requireView().findViewById(R.id.win_balance_info), R.string.winnings_tooltip_dashboard)
            }

        requireView().findViewById<AppCompatImageView>(R.id.btn_cash_bonu_balance_info)
            .setOnClickListener {
                showTooltip(requireView().findViewById(R.id.btn_cash_bonu_balance_info), R.string.bonus_tooltip_dashboard)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_wallet_balance, container, false)

    override fun getScreenName(): String? = logTag
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sets a full-size RelativeLayout placeholder as the content and sizes the window to full
     * width and wrapped height, pinned to the bottom of the screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        val bottomSheet = RelativeLayout(context)
        bottomSheet.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val window = bottomSheetDialog.window
        bottomSheetDialog.setContentView(bottomSheet)
        var params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        params = window!!.attributes
        window.attributes = params
        window.setGravity(Gravity.BOTTOM)
        return bottomSheetDialog
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        // The progress bar is hidden before either branch. A null at any step of
        // kyc?.aadhar?.kycStatus falls through to the deposit branch; only a present status other
        // than ACCEPTED shows the alert, whose buttons and show listener receive this fragment.
        requireView().findViewById<ProgressBar>(R.id.pb_add_cash).visibility = View.GONE
        if (resKYCDetail.kyc?.aadhar?.kycStatus != null
            && resKYCDetail.kyc?.aadhar?.kycStatus != KycStatus.ACCEPTED) {
            // Kyc details not completed yet
            AlertDialog.Builder(requireContext(), R.style.DialogLogout)
                .setTitle("KYC Alert!!")
                .setMessage("Your KYC is not completed yet, please complete your KYC for unrestricted access.")
                .setCancelable(true)
                .setPositiveButton("Continue", KycVerificationListener(this))
                .setNegativeButton("Cancel", FragmentCancelDialogListener(this))
                .create().apply {
                    setOnShowListener(FragmentButtonStyleShowListener(this, this@WalletBalanceDialog))
                }
                .show()
        } else {
            // navigates to deposit screen
            profile.user?.let {
                // Request code 104 and the total balance, as a string under key "62", are passed
                // to DepositAct; the logged event takes the deposit balance from a fresh cache
                // read and the source from the arguments.
                startActivityForResult(
                    DepositAct::class.java,
                    104,
                    bundleOf("62" to it.nCurrentTotalBalance.toString())
                )
                AppUtils.logEvent(
                    requireContext(),
                    Event.DEPOSIT_OPENED_EVENT.value,
                    mapOf(
                        EventProperty.BALANCE.value to walletViewModel.getUser()?.nCurrentDepositBalance.toString(),
                        EventProperty.SOURCE.value to source
                    )
                )
            }
        }
    }

    fun setCashClickListener(cashClick: () -> Unit): WalletBalanceDialog {
        // sets listener when click on add cash button
        addCashListener = cashClick
        // Returning this lets the listener be set in the same expression that builds the dialog.
        return this
    }

    fun showTooltip(anchorView: View, @StringRes textRes: Int) {
        val metrics = resources.displayMetrics
        // Any open tooltip is dismissed first, so tapping another info icon replaces it.
        tooltip?.dismiss()
        tooltip = Tooltip.Builder(requireContext())
            .anchor(anchorView, 0, 0, true)
            .text(getString(textRes))
            .style(R.style.ToolTipAltStyle)
            .maxWidth((metrics.widthPixels /1.4).toInt())
            .arrow(true)
            .animation(Tooltip.Animation.FADE)
            .offset(TooltipOffset(12))
            .build().apply {
                // Clearing the field when the tooltip closes means the next call does not dismiss
                // a tooltip that is already closed.
                dismissListener = {
                    tooltip = null
                }
                showCallback = {
                }
                hideCallback = {
                }
            }
        tooltip?.show(anchorView, Tooltip.Gravity.BOTTOM_AUTO_ADJUST, true)
    }

    /**
     * The remaining KycView callbacks do nothing; only onKycDetail drives this dialog.
     */
    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
    }

    override fun onPanCard(resPanCard: ResPanCard) {
    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
    }

    override fun onKycSubmitResult(baseResponse: BaseResponse) {
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
    }

    override fun onMatchUpdate(errorMessage: String, code: Int, subCode: Int) {
    }
}
