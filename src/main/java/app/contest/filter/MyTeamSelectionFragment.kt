/*
 * Renders a bottom-anchored payment dialog for joining a contest with the selected teams, and
 * decides whether the user can pay from the balances they already hold. The total is entryFee
 * times the team count, minus any applied promocode discount. computeBonusAmount and
 * computeBalances split that total into a bonus share, a wallet share and a payable amount, and
 * the update methods re-render the labels whenever the promocode or the stored profile changes.
 * onKycDetail either opens a deposit screen with request code 104 or reports the promocode through
 * onPromoApplied and dismisses. A successful deposit refetches the profile, and onProfileUpdated
 * then re-renders the labels and may click the join row again.
 */
package app.contest.filter

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.presenter.ProfilePresenter
import app.banner.view.KycView
import app.banner.view.LeaderboardView
import app.base.BaseFragment
import app.network3.PrefsManager
import app.network3.formatDouble
import app.session.UiEvent
import app.teampicker.adapter.MyTeamsAdapter
import app.util.AppUtils
import org.koin.android.ext.android.getKoin
import app.util.EventTracker
import app.util.ScreenNames
import app.contest.filter.LineupPresenterFactory
import app.wallet.ui.PromocodeDialogFragment
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.KycStatus
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.profile.Promocode
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min

/**
 * All amounts derive from entryFee times selectedTeams.size. A null bonusPercent hides the bonus
 * row and leaves the bonus at zero. onPromoApplied receives the applied code, or null, when the
 * join completes without a deposit.
 */
class MyTeamSelectionFragment(
    private val contestId: String?,
    private val bonusPercent: Int?,
    private val entryFee: Double,
    private val selectedTeams: List<MyTeamModel>,
    private val gameCategory: String,
    reload: Boolean, private val onPromoApplied: ((String?) -> Unit)? = null
) :
    BaseFragment(),
    MyTeamsAdapter.MyTeamClickListener,
    LeaderboardView, KycView {


    /**
     * Its discount is subtracted from the total in both computeBonusAmount and computeBalances, so
     * it must be assigned before the update methods run; null means no discount.
     */
    @JvmField
    var appliedPromocode: Promocode? = null //set this when user applies a promocode
    /**
     * Holds the last computed bonus share; it stays null while bonusPercent is null, so
     * computeBonusAmount then returns 0.0.
     */
    private var bonusAmount: Double? = null
    /**
     * The formatted undiscounted total, set in onActivityCreated; updatePayableText prefixes it
     * with the rupee symbol and compares it to the payable amount, so it is null before that
     * point.
     */
    private var totalEntryText: String? = null

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Handles calculating the amount that is covered by bonus balance
     */
    fun computeBonusAmount(): Double {
        // A missing user, a missing value or a non-numeric value all count as a 0.0 bonus balance.
        val bonusBalance = walletViewModel.getUser()?.nCurrentBonus?.toDoubleOrNull() ?: 0.0
        bonusPercent?.let { bonusPercent ->
            val totalAmount = (entryFee * selectedTeams.size)
            val totalCoveredAmount = totalAmount - (appliedPromocode?.discount ?: 0.0)
            // Worked example: a fee of 50 with 3 teams gives 150, and a discount of 10 leaves 140.
            // A bonusPercent of 10 then gives a baseBonus of 14. A balance of 20 is capped to 14,
            // while a balance of 5 yields only 5.
            val baseBonus =
                (totalCoveredAmount * bonusPercent) / 100
            bonusAmount = if (bonusBalance > baseBonus) baseBonus else bonusBalance
        }
        return bonusAmount ?: 0.0
    }

    /**
     * Returns the amount still to be paid after the bonus, and the amount taken from the wallet balance
     */
    fun computeBalances(): Pair<Double, Double> {
        // Reads the wallet balance from the stored user the same way as the bonus, falling back to
        // 0.0.
        val walletBalance = walletViewModel.getUser()?.nCurrentTotalBalance?.toDoubleOrNull() ?: 0.0
        val totalAmount = (entryFee * selectedTeams.size)
        val totalCoveredAmount = totalAmount - (appliedPromocode?.discount ?: 0.0)

        val computedWalletPaymentPercent =
            (totalCoveredAmount)
        // Capped at the discounted total, so it equals walletBalance unless the wallet holds more
        // than the whole price.
        var canCoverWalletAmount =
            min(walletBalance, computedWalletPaymentPercent)
        val totalComputedBonusAmount = computeBonusAmount()

        //wallet amount we need to pay
        val amountToPayWallet = (totalCoveredAmount) - totalComputedBonusAmount

        //format to avoid edge cases
        val formattedPayment =
            if (amountToPayWallet <= 0) DEFAULT_ZERO.toDouble() else amountToPayWallet
        // With 140 covered and a bonus of 14, a wallet of 200 gives a cap of 140, and because 200
        // > 140 the share is 126. A wallet of 100 takes the else branch and gives 100. If the
        // bonus covers everything, the share is 0.
        val amountFromWallet =
            if (totalComputedBonusAmount == totalCoveredAmount) DEFAULT_ZERO.toDouble()
            else if (walletBalance > canCoverWalletAmount) {
                max(
                    canCoverWalletAmount - totalComputedBonusAmount,
                    DEFAULT_ZERO.toDouble()
                )
            } else canCoverWalletAmount
        return Pair(formattedPayment, amountFromWallet)
    }

    override fun onLeaderboard(resLeaderShipBoard: ResLeaderShipBoard) {}

    /**
     * Handles displaying the promocode modal
     */
    fun showPromocodeSheet() {
        // The dialog receives the formatted undiscounted total, the contest id and the team count,
        // and reports the user's choice back through the anonymous listener.
        val frag = PromocodeDialogFragment(
            formatDouble(entryFee * selectedTeams.size),
            contestId, selectedTeams.size,
            object : PromocodeDialogFragment.PromocodeSelectListener {
                // A null promocode still runs this block, producing a null code in the label and a
                // discount shown as 0.
                override fun onPromocodeSelected(promocode: Promocode?, additionalMessage: String?) {
                    requireView().findViewById<TextView>(R.id.tv_applied_promocode).text =
                        getString(R.string.promocode_applied, promocode?.code)
                    requireView().findViewById<LinearLayout>(R.id.ll_promocode_applied).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btn_apply_promocode).text =
                        getString(
                            R.string.promocode_applied_statement,
                            promocode?.discount?.let { formatDouble(it) } ?: 0
                        )
                    requireView().findViewById<ImageView>(R.id.iv_right_arrow).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_discount).text =
                        getString(
                            R.string.rs_amount_discount,
                            promocode?.discount?.let { formatDouble(it, 2) } ?: 0
                        )
                    // Assigned before the two update calls because both recompute their amounts
                    // from appliedPromocode.
                    appliedPromocode = promocode
                    updateBalanceTexts()
                    updatePayableText()
                }
            })
        // Shown on childFragmentManager, so the promocode dialog is tied to this fragment's
        // lifecycle.
        frag.show(childFragmentManager, frag.tag)
    }

    /**
     *  Updated the actual amount,and amount field
     */
    fun updatePayableText() {
        //payable is the amount to be paid.
        //actualPayable is the original price.
        val (payable, _) = computeBalances()
        // The original total, later struck through to contrast with the reduced payable amount.
        val actualPayable = getString(R.string.rupee_symbol_without_value) + totalEntryText
        val amountActual = AppUtils.applySpan(
            actualPayable,
            Spannable.StyledSpan(
                actualPayable,
                Spannable.Type.STRIKE_THROUGH,
                ContextCompat.getColor(requireActivity(), R.color.text_inverted)
            )
        )
        // The comparison is on formatted strings; with no discount and no bonus the two match and
        // the struck-through total is hidden.
        if (totalEntryText == formatDouble(payable)) {
            requireView().findViewById<TextView>(R.id.tv_actual).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_actual).text = amountActual
            requireView().findViewById<TextView>(R.id.tv_actual).visibility = View.VISIBLE
        }
        // computeBalances floors payable at zero, so this branch effectively catches exactly 0.
        if (payable <= 0) {
            requireView().findViewById<TextView>(R.id.tv_payable).text = "Free"
        } else {
            requireView().findViewById<TextView>(R.id.tv_payable).text =
                getString(R.string.join_and_pay, formatDouble(payable))
        }
    }

    fun updateBalanceTexts() {
        // The wallet label shows the payable value from computeBalances rather than the wallet
        // share, formatted to two decimals.
        val (payable, _) = computeBalances()
        requireView().findViewById<TextView>(R.id.tv_wallet_balance).text =
            getString(R.string.rs_amount, formatDouble(payable, 2))
        requireView().findViewById<TextView>(R.id.tv_bonus_balance).text =
            getString(R.string.rs_amount, formatDouble(computeBonusAmount(), 2))
    }

    override fun onShare(myTeamsFrag: MyTeamModel, position: Int) {}
    override fun onView(myTeamsFrag: MyTeamModel, position: Int) {}
    override fun onBaseResponse(baseResponse: BaseResponse) {}
    override fun onKycSubmitResult(baseResponse: BaseResponse) {}
    override fun onKycDeleteResult(baseResponse: BaseResponse) {}
    override fun onMatchUpdate(errorMessage: String, code: Int, type: Int) {
        showErrorMessage(errorMessage)
    }

    override fun onProfileUpdated(resProfile: ResProfile) {
        // Saved first because every compute method reads its balances from
        // walletViewModel.getUser().
        walletViewModel.saveUser(resProfile.user)
        // Posts UiEvent.BackEvent on the default EventBus before the labels are re-rendered.
        EventBus.getDefault().post(UiEvent.BackEvent)
        updateBalanceTexts()
        updatePayableText()
        val (payable, deductedFromWallet) = computeBalances()
        // Fires the join button again, which runs the KYC check flow, only when computeBalances
        // reports that the wallet share covers the payable amount after the profile refresh.
        if (payable <= deductedFromWallet) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_button_apply).performClick()
        }
    }

    override fun onPanCard(resPanCard: ResPanCard) {}
    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {}
    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        // A null kyc or aadhar object also resolves to null here, so it is treated like an
        // accepted status.
        when (resKYCDetail.kyc?.aadhar?.kycStatus) {
            null, KycStatus.ACCEPTED -> {
                //handle showing payment page
                val (payable, deductedFromWallet) = computeBalances()
                // When the payable amount exceeds the wallet share, the deposit screen opens with
                // request code 104, which onActivityResult matches.
                if (payable > deductedFromWallet) {
                    startActivityForResult(DepositAct::class.java, 104)
                } else {
                    // The applied code, or null, is passed back, the promo use is logged only when
                    // a code exists, and the dialog is then dismissed.
                    onPromoApplied?.invoke(appliedPromocode?.code)
                    appliedPromocode?.code?.let { analyticsTracker.logPromoUsed(it, "join") }
                    dismiss()
                }
            }
            else -> {
                // For any other status, an alert is shown whose Continue button uses
                // KycOpenClickListener and whose Cancel button uses a shared no-op listener. The
                // buttons are styled once the dialog is shown.
                AlertDialog.Builder(requireContext(), R.style.DialogLogout)
                    .setTitle("KYC Alert!!")
                    .setMessage("Your KYC is not completed yet, please complete your KYC for unrestricted access.")
                    .setCancelable(true)
                    .setPositiveButton(
                        "Continue",
                        KycOpenClickListener(this)
                    )
                    .setNegativeButton(
                        "Cancel",
                        NoOpDialogOptionClickListener.INSTANCE
                    )
                    .create().apply {
                        setOnShowListener(TeamDialogButtonStyler(this, this@MyTeamSelectionFragment))
                        show()
                    }
            }
        }
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {

    }

    /**
     * Resolves to networkHelper on first access. With LazyThreadSafetyMode.NONE the initializer is
     * unsynchronized, so first access must not race across threads.
     */
    val walletViewModel: PrefsManager by lazy(
        LazyThreadSafetyMode.NONE,
    ) {
        networkHelper
    }
    /**
     * This fragment serves as the presenter's view and receives onProfileUpdated after
     * fetchProfile.
     */
    private val router: ProfilePresenter by lazy {
        ProfilePresenter(this)
    }
    /**
     * Fetched from Koin on first use, so the tracker binding must be registered before a promocode
     * join is logged.
     */
    private val analyticsTracker: EventTracker by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }
    @JvmField
    val kycPresenterLazy = lazy(LineupPresenterFactory(this))

    override fun getScreenName(): String {
        return logTag
    }

    /**
     * Falls back to an empty string when ScreenNames has no entry for this class.
     */
    private val logTag = ScreenNames.screenNameOf(MyTeamSelectionFragment::class.java) ?: ""

    /**
     * totalEntryText must be set before updatePayableText runs, because that method builds the
     * struck-through text from it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        //teams selected label
        requireView().findViewById<TextView>(R.id.tv_selected_teams).text = resources.getQuantityString(
            R.plurals.teams_selected,
            selectedTeams.size,
            selectedTeams.size
        )

        //total entry fee
        totalEntryText = formatDouble(value = entryFee * selectedTeams.size)
        requireView().findViewById<TextView>(R.id.tv_total_entry).text =
            getString(R.string.rs_amount, totalEntryText)

        updateBalanceTexts()
        updatePayableText()

        // The adapter receives a copy of selectedTeams, the Upcoming status and the
        // row_my_team_payment layout.
        requireView().findViewById<RecyclerView>(R.id.rv_selected_teama).apply {
            adapter = MyTeamsAdapter(
                requireContext(), ArrayList(selectedTeams),
                this@MyTeamSelectionFragment,
                MatchStatus.Upcoming, gameCategory,
                false,
                true, R.layout.row_my_team_payment
            )
        }
        // This writes the raw Double string, replacing the two-decimal bonus text that
        // updateBalanceTexts just wrote.
        if (bonusPercent != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_bonus).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_bonus_balance).text =
                getString(R.string.rs_amount, computeBonusAmount().toString())
        }

        // Every click listener below receives this fragment and acts on it.
        requireView().findViewById<AppCompatImageView>(R.id.ic_close)
            .setOnClickListener(PromoCodeDismissClickListener(this))

        requireView().findViewById<TextView>(R.id.btn_apply_promocode)
            .setOnClickListener(PromoCodeRefreshClickListener(this))


        requireView().findViewById<ImageView>(R.id.iv_right_arrow).setOnClickListener(PromoCodeUpdateClickListener(this))

        requireView().findViewById<AppCompatImageButton>(R.id.btn_remove_promocode).setOnClickListener(PromoCodeRemoveClickListener(this))

        requireView().findViewById<LinearLayoutCompat>(R.id.ll_button_apply).setOnClickListener(KycCheckClickListener(this))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful deposit refetches the profile so that onProfileUpdated can recompute the
        // balances and retry the join.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            router.fetchProfile(MyTeamSelectionFragment::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.frg_payment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The content is an empty full-size RelativeLayout, and the window is widened to the screen,
     * sized to its content and pinned to the bottom.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val fl = RelativeLayout(activity)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        fl.layoutParams = layoutParams
        val window = dialog.window
        dialog.setContentView(fl)
        // The non-null assertion throws if the dialog has no window.
        val params = window!!.attributes
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.attributes = window.attributes
        window.setGravity(Gravity.BOTTOM)
        return dialog
    }

    override fun onCopy(myTeamModel: MyTeamModel, position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onEdit(myTeamModel: MyTeamModel, position: Int) {
    }

    /**
     * The fragment is added with container id 0, so no view container is involved. A plain commit
     * throws if the manager's state has already been saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(0, this, tag)
        fragmentTransaction.commit()
    }
}
