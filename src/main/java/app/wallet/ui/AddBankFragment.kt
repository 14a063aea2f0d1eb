/*
 * Runs the form where a bank account is entered or edited. refreshData builds the presenter, wires
 * six EditTextLayout fields to onStateChanged, prefills four of them from a BankUser passed under
 * argument key "6", and requests the bank-name list. onBankNames fills bankList and picks the key
 * whose label matches the prefilled name; BankSelectListener later reads and updates both. When
 * the presenter reports the details saved, the returned BankUser goes back to the target fragment
 * with request code 103 under key "6", an add-bank event is logged and the screen is popped. Views
 * come through frv, which caches them in viewCache until clearViewCache or onDestroy empties it.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.banner.presenter.WithdrawPresenter
import app.banner.view.BankWithdrawView
import app.base.BaseFragment2
import app.main.PickerItem
import app.util.AppUtils
import app.util.ScreenNames
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.BankUser
import com.tornera.fantasy.api.model.profile.response.ResBankDetails
import com.tornera.fantasy.api.model.profile.response.ResBankNames
import com.tornera.fantasy.api.model.profile.response.ResPayoutOptions
import com.tornera.fantasy.helper.EditTextLayout

class AddBankFragment : BaseFragment2(), BankWithdrawView, EditTextLayout.StateChangedListener {

    companion object {
        const val NO_ARG = 0
    }

    private val screenName: String = AddBankFragment::class.java.simpleName

    private var logTag: String = ScreenNames.screenNameOf(AddBankFragment::class.java).orEmpty()

    /**
     * Created in refreshData, so any presenter use before the first refresh throws an
     * uninitialized-property error.
     */
    lateinit var withdrawModel:WithdrawPresenter

    /**
     * Maps a view id to the view already found for it; it has to be emptied whenever the layout is
     * replaced, or stale views from the old layout would be returned.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Read once on first use; null when the argument is missing or is not a BankUser.
     */
    val bankUser: BankUser? by lazy {
        arguments?.getSerializable("6") as? BankUser
    }

    override fun refreshData() {
        withdrawModel = WithdrawPresenter(this)
        frv<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.bank_verifaction)
        frv<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackPressClickListener(this))
        frv<EditTextLayout>(R.id.edt_bank_detail_bank_name).setStateChangedListener(
            this)
        frv<EditTextLayout>(R.id.edt_bank_detail_bank_branch_name).setStateChangedListener(
            this)
        frv<EditTextLayout>(R.id.edt_bank_detail_bank_account_name).setStateChangedListener(
            this)
        frv<EditTextLayout>(R.id.edt_bank_detail_bank_account_number).setStateChangedListener(
            this)
        frv<EditTextLayout>(R.id.edt_bank_detail_confirm_bank_account_number).setStateChangedListener(
            this)
        frv<EditTextLayout>(R.id.edt_bank_detail_ifsc_code).setStateChangedListener(
            this)
        frv<TextView>(R.id.btn_save_bank_details).setOnClickListener(
            BankDetailsSaveClickListener(
                this
            ))
        frv<EditTextLayout>(R.id.edt_bank_detail_bank_name).setOnClickListener(
            TransactionFilterClickListener(this)
        )

        // The two account-number fields are never prefilled, so save stays disabled until the user
        // types both.
        bankUser?.let {
            frv<EditTextLayout>(R.id.edt_bank_detail_bank_name).setText(it.bankName)
            frv<EditTextLayout>(R.id.edt_bank_detail_bank_branch_name).setText(it.branchName)
            frv<EditTextLayout>(R.id.edt_bank_detail_bank_account_name).setText(it.bankAccountName)
            frv<EditTextLayout>(R.id.edt_bank_detail_ifsc_code).setText(it.ifsc)
        }
        // This progress is hidden either in onBankNames on success or in onMatchUpdate on error.
        showProgressOnUiThread()
        withdrawModel.getBankNames(0, 1000, this::class.java)
    }

    /**
     * The flag is ignored and all six fields are checked again, so the button is enabled only when
     * every field has text, in whatever order they were filled.
     */
    override fun onStateChanged(state: Boolean) {
        frv<TextView>(R.id.btn_save_bank_details).isEnabled = (
                frv<EditTextLayout>(R.id.edt_bank_detail_bank_name).hasText()
                        && frv<EditTextLayout>(R.id.edt_bank_detail_bank_branch_name).hasText()
                        && frv<EditTextLayout>(R.id.edt_bank_detail_bank_account_name).hasText()
                        && frv<EditTextLayout>(R.id.edt_bank_detail_bank_account_number).hasText()
                        && frv<EditTextLayout>(R.id.edt_bank_detail_confirm_bank_account_number).hasText()
                        && frv<EditTextLayout>(R.id.edt_bank_detail_ifsc_code).hasText())
    }

    override fun onBankDetails(resBankDetails: ResBankDetails) {
    }

    override fun onBankResult(resWithdrawAmount: BaseResponse) {

    }

    override fun onPayoutOptions(resPayoutOptions: ResPayoutOptions) {

    }

    override fun onBankDetailsSaved(response: ResBankDetails) {
        hideProgress()
        // Request code 103 and key "6" must match what ViewBankFragment.onActivityResult checks;
        // with no target fragment, nothing is delivered but the event is still logged and the
        // screen still closes.
        targetFragment?.onActivityResult(
            103, Activity.RESULT_OK,
            Intent().putExtras(Bundle().apply {
                 putSerializable("6", response.data)
            })
        )
        // toString() turns a missing bank name into the text "null" rather than dropping the
        // property.
        AppUtils.logEvent(
            requireContext(),
            Event.ADD_BANK_EVENT.value,
            mapOf(
                Pair(EventProperty.BANK_NAME.value, response.data?.bankName.toString())
            )
        )
        activity?.onBackPressed()
    }

    override fun onBankNames(response: ResBankNames) {
        hideProgressOnUiThread()
        // Clearing first keeps repeated refreshes from duplicating entries; a response with no
        // list leaves bankList empty.
        bankList.clear()
        response.bankData?.bankList?.map {
            PickerItem().apply {
                key = it.id
                label = it.name
            }
        }?.let {
            bankList.addAll(it)
        }
        // This is the key of the bank whose label equals the prefilled bank name, or "" when
        // nothing matches or there is no BankUser.
        selectedBankName  = bankList.firstOrNull { it.label == bankUser?.bankName }?.key?:""
    }

    override fun onMatchUpdate(errorMessage: String, matchCount: Int, apiCount: Int) {
        hideProgress()
        hideProgressOnUiThread()
        showErrorMessage(errorMessage)
    }

    // Finds a view of the fragment's layout and caches it by id.
    fun <T : View> frv(id: Int): T {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Shared with BankSelectListener, which maps a chosen key back to its label here.
     */
    @JvmField
    val bankList = ArrayList<PickerItem>()
    /**
     * Holds the picker key of the chosen bank, not its display name.
     */
    @JvmField
    var selectedBankName = ""

    override fun onStateReset() {
    }

    override fun getScreenName(): String {
        return screenName
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_withdraw_add_bank_details
    }

    override fun getPageTag(): String {
        return logTag
    }

    override fun onDestroy() {
        super.onDestroy()
        viewCache.clear()
    }
}
