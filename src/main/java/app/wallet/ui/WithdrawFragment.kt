/*
 * Runs a withdrawal screen: refreshData wires the buttons, asks one presenter for the allowed
 * amount range and another for saved bank details, and the bank-details answer then triggers the
 * payout-options request, whose answer selects the bank type and builds the option rows. Payout
 * options are grouped by key into payoutOptionsByType, and selectPayoutType inflates one row per
 * option of the chosen type into ll_withdraw_type, checking the first enabled row. On proceed,
 * shouldProceed validates the amount, and the index of the checked row picks the option whose id
 * is sent with a ReqWithdrawAmount. Without saved bank details, proceed opens AddBankFragment
 * instead, whose result under request code 103 updates the stored details and the account views.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.base.BaseFragment2
import app.base.CustomDialogBuilder
import app.banner.presenter.DepositPresenter
import app.banner.presenter.WithdrawPresenter
import app.banner.view.BankWithdrawView
import app.banner.view.DepositView
import app.network3.hideKeyboard
import app.util.AppUtils
import app.util.ScreenNames
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.PaymentValidationType
import com.tornera.fantasy.api.model.enums.WithDrawType
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.profile.BankUser
import com.tornera.fantasy.api.model.profile.request.ReqWithdrawAmount
import com.tornera.fantasy.api.model.profile.response.ResBankDetails
import com.tornera.fantasy.api.model.profile.response.ResBankNames
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPayoutOptions
import com.tornera.fantasy.api.model.profile.response.ResPromocodes
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.helper.util.Spannable.StyledSpan
import com.tornera.fantasy.main.dashboard.profile.activity.WithdrawAct

/**
 * Serves as the click listener for the proceed button and as the callback target of both
 * presenters; many overridden callbacks have empty bodies, and the ones that act are
 * onBankDetailsSaved, onPayoutOptions, onBankResult, onMatchUpdate and onDepositValidated.
 */
class WithdrawFragment : BaseFragment2(), View.OnClickListener, BankWithdrawView,
    DepositView {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * getPageTag reads this with !!, so it throws if screenNameOf returned null.
     */
    private var tag: String? = ScreenNames.screenNameOf(javaClass)

    private val simpleName = javaClass.simpleName
    override fun getScreenName(): String {
        return simpleName
    }
    override fun getPageTag(): String {
        return tag!!
    }

    override fun getLayoutId(): Int = R.layout.frag_withdraw

    /**
     * Despite its name this is a DepositPresenter, created on first use in refreshData; here it
     * only asks for the WITHDRAWAL amount range, answered by onDepositValidated.
     */
    private val withdrawPresenter by lazy { DepositPresenter(this) }

    /**
     * Parsed once from the intent extra on first access; a missing or non-numeric extra gives 0.0,
     * so "abc" yields 0.0.
     */
    val availableBalance : Double by lazy {
        activity?.intent?.getStringExtra(
            "62"
        )?.toDoubleOrNull() ?: 0.0
    }
    /**
     * The payout button currently marked selected; null until selectPayoutType first runs, and
     * onClick falls back to btn_bank while it is null.
     */
    private var selectedTypeView: View? = null
    /**
     * Sets up the screen and starts both loads; withdrawModel must be assigned here before
     * getBankDetails and before any callback that calls it, since it is lateinit.
     */
    override fun refreshData() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.withdrawal)
        // Shows the raw extra string, or an empty string when it is missing, rather than the
        // parsed availableBalance.
        requireView().findViewById<TextView>(R.id.tv_available_balance).text = getString(R.string.balance_text, activity?.intent?.getStringExtra("62")?:"")
        // Recreated on every refreshData call; touching withdrawModel before the first call throws
        // UninitializedPropertyAccessException.
        withdrawModel = WithdrawPresenter(this)

        requireView().findViewById<TextView>(R.id.btn_proceed_withdraw).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_account_no).setOnClickListener(WithdrawSubmitClickListener(this))
        requireView().findViewById<TextView>(R.id.tv_add_bank).setOnClickListener(WithdrawSubmitClickListener(this))

        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<AppCompatImageView>(R.id.btn_bank)
            .setOnClickListener { selectPayoutType(it) }
        requireView().findViewById<AppCompatImageView>(R.id.btn_paytm)
            .setOnClickListener { selectPayoutType(it) }

        requireView().findViewById<AppCompatImageView>(R.id.btn_amazon_pay)
            .setOnClickListener { selectPayoutType(it) }

        requireView().findViewById<TextView>(R.id.btn_amazon_pay_tnc)
            .setOnClickListener { }

        // The card view itself is passed in, so the card, not a payout button, becomes
        // selectedTypeView.
        requireView().findViewById<CardView>(R.id.card_bank_transfer)
            .setOnClickListener { v: View? ->
            selectPayoutType(
                v!!
            )
        }

        // Until the range arrives, depositValidation stays null and shouldProceed skips the
        // min/max checks.
        withdrawPresenter.validateDeposit(PaymentValidationType.WITHDRAWAL, WithdrawFragment::class.java)

        // The matching hideProgress comes from onBankDetailsSaved, onPayoutOptions or
        // onMatchUpdate.
        showProgress()
        // The answer arrives through onBankDetailsSaved, which chains the payout-options request,
        // so options load only after bank details.
        withdrawModel.getBankDetails(WithdrawFragment::class.java)

        requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {}
            })
        // Logs whatever bankDetailAvailable holds at this moment; before any bank-details answer
        // it is null and is logged as the string "null".
        AppUtils.trackEvent(requireContext(), Event.WITHDRAW_OPEN_EVENT.value, mapOf(
            EventProperty.WINNING_BALANCE.value to requireView().findViewById<TextView>(R.id.tv_available_balance).text.toString(),
            EventProperty.BANK_DETAIL_AVAILABLE.value to bankDetailAvailable.toString()
        ))
    }

    /**
     * Built on each proceed tap; trackWithdrawSubmitted reads it with !!, so it must exist before
     * onBankResult runs.
     */
    private var withdrawRequest: ReqWithdrawAmount? = null

    /**
     * Min, max and their messages for the entered amount, set by onDepositValidated.
     */
    var depositValidation: ResDepositValidation.Data? = null

    override fun clearViewCache() {

    }

    override fun onPromocodeChecked(response: ResCheckPromocode) {

    }

    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {

    }

    override fun onFixDepositAmount(resFixDeposit: ResFixDepositAmount) {

    }

    override fun onDepositStatus(resCheckDepositStatus: ResCheckDepositStatus) {

    }

    override fun onPromocodes(resPromocodes: ResPromocodes) {

    }

    /**
     * Options keyed by their key field, keeping response order within each list, so [bank A, paytm
     * B, bank C] becomes {bank: [A, C], paytm: [B]}; a list's index matches the row index built
     * from it.
     */
    private var payoutOptionsByType: Map<String, List<ResPayoutOptions.Data?>>? = null

    /**
     * Handles the bank-details load: stores the response, sets the availability flag, switches
     * between account-number and add-bank views, then requests payout options.
     */
    override fun onBankDetailsSaved(resBankDetails: ResBankDetails) {
        hideProgress()
        bankDetails = resBankDetails
        // True only for a non-empty account number; a null data or null number gives false, never
        // null.
        bankDetailAvailable = (resBankDetails.data?.bankAccountNo?.isNotEmpty() == true)
        if (resBankDetails.data?.bankAccountNo.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_account_no).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_add_bank).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_add_bank).visibility = View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.rdb_bank_detail_added).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_account_no).text =
                resBankDetails.data?.bankAccountNo
            requireView().findViewById<TextView>(R.id.tv_account_no).visibility = View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.rdb_bank_detail_added).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_add_bank).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_add_bank).visibility = View.GONE
        }
        withdrawModel.payoutOptions(WithdrawFragment::class.java)
    }

    override fun onBankDetails(response: ResBankDetails) {

    }

    /**
     * groupBy uses key!!, so a null item or null key in the list throws; afterwards the bank type
     * is selected by default, which builds its rows.
     */
    override fun onPayoutOptions(resPayoutOptions: ResPayoutOptions) {
        hideProgress()
        payoutOptionsByType = resPayoutOptions.data?.groupBy { it?.key!! }

        selectPayoutType(requireView().findViewById<AppCompatImageView>(R.id.btn_bank))
    }

    override fun onPaymentOptions(response: ResPaymentOptions) {

    }

    private lateinit var withdrawModel : WithdrawPresenter

    /**
     * Request code 102 shows a toast and closes the activity; any other code shows an inline
     * error, and progress is hidden in both cases.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, errorCode: Int) {
        if (requestCode == 102){
            Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show()
            activity?.finish()
        } else {
            showErrorMessage(errorMessage)
        }
        hideProgress()
    }

    override fun showBanners(resBannerList: ResBannerList) {

    }

    /**
     * Null before the bank-details answer, then true or false; onClick treats null like false and
     * opens the add-bank flow.
     */
    var bankDetailAvailable: Boolean? = null
    var bankDetails: ResBankDetails? = null
    val resBankDetails: ResBankDetails get() = bankDetails!!

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_proceed_withdraw -> {
                activity?.hideKeyboard()
                // shouldProceed shows its own error message before returning false.
                if (!shouldProceed()) return

                if (bankDetailAvailable == true) {

                    // Bank is marked only when no payout button is selected yet. The index is read
                    // from the rows currently in the layout.
                    if (selectedTypeView == null) {
                        requireView().findViewById<AppCompatImageView>(R.id.btn_bank).isSelected = true
                    }
                    requireView().findViewById<AppCompatImageView>(R.id.btn_bank).isEnabled = true

                    // The option list for the selected button, or for bank when nothing was
                    // selected yet; null when the response had no options of that type.
                    val types = payoutOptionsOf(selectedTypeView ?: requireView().findViewById(R.id.btn_bank))

                    // Options of the selected type missing from the payout response block the request.
                    if (types == null) {
                        showErrorMessage(getString(R.string.select_withdraw_type))
                        return
                    }

                    // Row radio buttons are hidden, so the checked one comes from the default set
                    // in selectPayoutType or a tap on a row's text.
                    val view = requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).children
                        .find { it.findViewById<RadioButton>(R.id.rb).isChecked }
                    // When no row is checked, view is null and indexOfChild returns -1. Rows were
                    // inflated one per list item in order, so with options [disabled X, enabled Y]
                    // row 1 is checked and types[1] is Y.
                    val selectedIndex =
                        requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type)
                            .indexOfChild(view)

                    if (selectedIndex < 0) {
                        showErrorMessage(getString(R.string.select_withdraw_type))
                        return
                    }
                    showProgress()

                    // Non-numeric text gives a null amount here, while shouldProceed parsed the
                    // same text as a Double with 0.0 as fallback.
                    withdrawRequest = ReqWithdrawAmount().also {
                        it.withdraw_amount =
                            requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text.toString().toFloatOrNull()
                    }

                    types[selectedIndex]?.key

                    // The chosen option's id goes to the presenter with the request; the answer
                    // arrives in onBankResult.
                    types[selectedIndex]?.id?.let {
                        withdrawModel.mWithdrawViewModel(it, withdrawRequest!!, WithdrawFragment::class.java)
                    }
                } else {
                    Toast.makeText(
                        requireContext(),
                        R.string.enter_bank_details_first,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The dialog opens only once bankDetails has loaded and the host is
                    // WithdrawAct.
                    openBankDetailsDialog()
                }
            }
        }
    }

    /**
     * Checks in order: empty amount, payout selection, then the range. With min 100 and max 10000,
     * 50 shows minMessage, 20000 shows maxMessage and 500 passes; max 0.0 means no upper bound,
     * and a null min or max returns true at once.
     */
    private fun shouldProceed(): Boolean {
        if (requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text.isNullOrEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).requestFocus()
            showErrorMessage(getString(R.string.enter_withdraw_amount))
            return false
        }

        val btnBank = requireView().findViewById<AppCompatImageView>(R.id.btn_bank)
        val btnPaytm = requireView().findViewById<AppCompatImageView>(R.id.btn_paytm)
        val btnAmazon = requireView().findViewById<AppCompatImageView>(R.id.btn_amazon_pay)



        if (!btnBank.isSelected && !btnPaytm.isSelected && !btnAmazon.isSelected) {
            if (requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).children.count { it.findViewById<RadioButton>(R.id.rb).isChecked } != 0) {
                showErrorMessage(getString(R.string.select_withdraw_type))
                return false
            }
        }

        // A non-numeric entry becomes 0.0 and is then compared against the minimum.
        val enteredAmount = requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text.toString().toDoubleOrNull() ?: 0.0

        depositValidation?.let { depositRange ->
            if (enteredAmount < (depositRange.min ?: return true)) {
                showErrorMessage(depositRange.minMessage ?: "")
                return false
            }
            if (depositRange.max != 0.0) {
                if (enteredAmount > (depositRange.max ?: return true)) {
                    showErrorMessage(depositRange.maxMessage?:"")
                    return false
                }
            }

        }
        return true
    }

    /**
     * Shows AddBankFragment in the host activity with target request code 103, so its result comes
     * back through onActivityResult.
     */
    fun openBankDetailsDialog() {
        activity?.let {
            it.hideKeyboard()
        }
        bankDetails?.let { bankDetails ->
            if (activity is WithdrawAct) {
                val addBankFrag = AddBankFragment()
                addBankFrag.setTargetFragment(
                    this,
                    103
                )
                (activity as WithdrawAct).showFragment(
                    addBankFrag,
                    addToBackStack = true,
                    bundle = Bundle()
                )
            }
        }
    }

    /**
     * Needs withdrawRequest and a non-null bank name, or the !! reads throw; the amount is logged
     * via Float.toString, so input "250" is logged as "250.0" and a null amount as "null".
     */
    private fun trackWithdrawSubmitted(success: Boolean, errorMessage: String) {
        AppUtils.trackEvent(requireContext(), Event.WITHDRAW_SUBMITTED_EVENT.value, mapOf(
            EventProperty.AMOUNT.value to withdrawRequest!!.withdraw_amount.toString(),
            EventProperty.WINNING_BALANCE.value to requireView().findViewById<TextView>(R.id.tv_available_balance).text.toString(),
            EventProperty.BANK_NAME.value to bankDetails!!.data?.bankName!!,
            EventProperty.SUCCESS.value to success,
            EventProperty.ERROR.value to errorMessage
        ))
    }

    /**
     * Any status other than 200, including null, counts as failure and shows the message in a
     * dialog; a null message is shown as "null".
     */
    override fun onBankResult(resWithdrawAmount: BaseResponse) {
        hideProgress()
        if (resWithdrawAmount.status!=200){
            CustomDialogBuilder(requireContext()).apply {
                setTitleRes(R.string.app_name)
                setMessage(resWithdrawAmount.message.toString())
                setButtonRes(R.string.cancel)
                create().show()
            }
            trackWithdrawSubmitted(false, resWithdrawAmount.message.toString())
        } else {
            Toast.makeText(context, resWithdrawAmount.message, Toast.LENGTH_SHORT)
                .show()

            // The success message is three spans with the amount in bold between them; the amount
            // is the field's raw text, not the parsed value.
            val messageStart = StyledSpan(getString(R.string.withdraw_request_sent_part1) + " ",
                Spannable.Type.NONE)
            val boldAmount =
                StyledSpan(getString(R.string.withdraw_request_sent_part2,
                    requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text.toString()
                ), Spannable.Type.BOLD, ContextCompat.getColor(requireContext(),
                    R.color.text_color_black_dark))
            val messageEnd = StyledSpan(" " + getString(R.string.withdraw_request_sent_part3),
                Spannable.Type.NONE)
            CustomDialogBuilder(requireContext()).apply {
                setIconRes(R.drawable.ic_dialog_success)
                setTitle(getString(R.string.dialog_title_withdraw_success))
                setMessage(AppUtils.toSpannable(listOf(messageStart,boldAmount,messageEnd)))
                setButtonRes(R.string.okay)
                setListener(CloseResultCallback(this@WithdrawFragment))
                create().show()
            }
            trackWithdrawSubmitted(true, "")
        }

    }

    /** The payout options of the type whose button is v; null for any other view. */
    private fun payoutOptionsOf(v: View?) = when (v) {
        requireView().findViewById<AppCompatImageView>(R.id.btn_bank) -> payoutOptionsByType?.get(
            WithDrawType.Bank.value
        )
        requireView().findViewById<AppCompatImageView>(R.id.btn_paytm) -> payoutOptionsByType?.get(
            WithDrawType.Paytm.value
        )
        requireView().findViewById<AppCompatImageView>(R.id.btn_amazon_pay) -> payoutOptionsByType?.get(
            WithDrawType.Amazon.value
        )
        else -> null
    }

    /**
     * Moves the selection mark from the previous view to v, then rebuilds the option rows for v's
     * type.
     */
    fun selectPayoutType(v: View?) {
        selectedTypeView?.isSelected = false
        v?.isSelected = true

        selectedTypeView = v

        val types = payoutOptionsOf(v)

        // Rows are inflated with attachToRoot true, so each lands directly in the container in
        // list order.
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).removeAllViews()
        types?.forEach { data ->
            layoutInflater.inflate(
                R.layout.item_withdrawal,
                requireView().findViewById(R.id.ll_withdraw_type),
                true
            )
        }

        // When types is null no rows were inflated, so this loop does not run and types!! is never
        // reached.
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).children.forEachIndexed { index, view ->
            run {
                val data = types!![index]
                // A null option or null enable flag counts as disabled.
                view.findViewById<TextView>(R.id.tv_type).isEnabled = data?.enable ?: false
                view.findViewById<TextView>(R.id.tv_info).isEnabled = data?.enable ?: false
                view.findViewById<RadioButton>(R.id.rb).isEnabled = data?.enable ?: false

                // Only the first enabled row is checked, and the search in onClick takes it.
                view.findViewById<RadioButton>(R.id.rb).isChecked =
                    types.indexOfFirst { it?.enable == true } == index
                // The radio button is hidden, so disabled rows are marked only by half alpha on
                // their text.
                view.findViewById<RadioButton>(R.id.rb).visibility=View.GONE
                view.findViewById<TextView>(R.id.tv_type).alpha = if (data?.enable == true) 1f else .5f
                view.findViewById<TextView>(R.id.tv_info).alpha = if (data?.enable == true) 1f else .5f
                view.findViewById<RadioButton>(R.id.rb).alpha = if (data?.enable == true) 1f else .5f

                view.findViewById<TextView>(R.id.tv_type).text = data?.title
                view.findViewById<TextView>(R.id.tv_info).text = data?.info

                // Disabled views do not fire click listeners, so only enabled rows can be checked
                // by tapping their text.
                view.findViewById<TextView>(R.id.tv_type).setOnClickListener {
                    view.findViewById<RadioButton>(R.id.rb).isChecked = true
                }

                view.findViewById<TextView>(R.id.tv_info).setOnClickListener {
                    view.findViewById<RadioButton>(R.id.rb).isChecked = true
                }

                // Set after the default check above, so that assignment does not fire it;
                // unchecking the other rows calls their listeners with isChecked false, which do
                // nothing, so there is no recursion.
                view.findViewById<RadioButton>(R.id.rb).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        for (i in 0 until requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).childCount) {
                            val checkedRb =
                                requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type)
                                    .getChildAt(i).findViewById<RadioButton>(R.id.rb)

                            // Only one option stays checked
                            if (checkedRb != buttonView) {
                                checkedRb.isChecked = false
                            }
                        }
                    }
                }
            }
        }

        // The container stays hidden after every rebuild; the option sent is still the row checked
        // here by default.
        requireView().findViewById<LinearLayout>(R.id.ll_withdraw_type).visibility = View.GONE
    }

    override fun onBankNames(response: ResBankNames) {

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * A response with null data leaves the previous range in place. The limits are shown through
     * Double.toString, so min 100 and max 0 appear as "100.0" and "0.0".
     */
    override fun onDepositValidated(response: ResDepositValidation) {
        response.data?.let {
            depositValidation = it

            view?.findViewById<TextView>(R.id.tvWithdrawMinMax)?.apply {
                text = this@WithdrawFragment.resources.getString(
                    R.string.min_max_withdrawal_amount,
                    depositValidation!!.min.toString(),
                    depositValidation!!.max.toString()
                )
            }
        }
    }

    /**
     * Handles the AddBankFragment result under request code 103 with RESULT_OK; the extra is cast
     * to a non-null BankUser, so a missing extra throws, and bankDetails!! needs the earlier load.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            val bankUser =
                data?.extras?.getSerializable("6") as BankUser
            bankDetails!!.data = bankUser
            // The views are switched as in the non-empty branch of onBankDetailsSaved, but payout
            // options are not requested again.
            bankDetailAvailable = true
            requireView().findViewById<TextView>(R.id.tv_account_no).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_account_no).text = bankUser.bankAccountNo
            requireView().findViewById<RadioButton>(R.id.rdb_bank_detail_added).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_add_bank).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_add_bank).visibility = View.GONE
        }
    }

}
