/*
 * Shows saved bank details read-only. refreshData reads a ResBankDetails from argument key "5",
 * binds its fields, and shows an edit icon only when bIsBankApproved equals
 * AppFlags.HAS_FEATURE_EDIT_BANK_DETAILS. When AddBankFragment returns request code 103 with
 * RESULT_OK, the BankUser under key "6" replaces the held data and the fields are bound again.
 * Views go through a cached frv identical to AddBankFragment's, emptied by clearViewCache and
 * onDestroy.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.AppFlags
import app.base.BaseFragment2
import app.util.ScreenNames
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.BankUser
import com.tornera.fantasy.api.model.profile.response.ResBankDetails

class ViewBankFragment : BaseFragment2() {

    companion object {
        const val NO_ARG = 0
    }

    private val screenName: String = ViewBankFragment::class.java.simpleName

    var logTag: String = ScreenNames.screenNameOf(ViewBankFragment::class.java).orEmpty()

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun refreshData() {
        frv<AppCompatTextView>(R.id.txt_title).text =
            getString(R.string.bank_detail_screen_title)
        // The cast is non-nullable, so a missing or wrongly typed argument throws here.
        resBankDetails = arguments?.getSerializable("5") as ResBankDetails
        bindBankDetails()
        frv<AppCompatImageView>(R.id.iv_back).setOnClickListener(BackPressClick(this))
        frv<AppCompatImageView>(R.id.iv_notification).setImageResource(R.drawable.ic_edit_padding)
        frv<AppCompatImageView>(R.id.iv_notification).isVisible = resBankDetails.data?.bIsBankApproved == AppFlags.HAS_FEATURE_EDIT_BANK_DETAILS
        frv<AppCompatImageView>(R.id.iv_notification).setOnClickListener(BankDetailsClickListener(
            this
        ))

    }

    fun bindBankDetails() {
        // With null data, the text views and icon keep whatever they showed before; null fields
        // show as empty text.
        resBankDetails.data?.let { it ->
            frv<AppCompatImageView>(R.id.iv_notification).isVisible = it.bIsBankApproved == AppFlags.HAS_FEATURE_EDIT_BANK_DETAILS
            frv<TextView>(R.id.tv_bank_name).text = it.bankName ?: ""
            frv<TextView>(R.id.tv_bank_branch_name).text = it.branchName ?: ""
            frv<TextView>(R.id.tv_bank_account_name).text = it.bankAccountName ?: ""
            frv<TextView>(R.id.tv_bank_account_number).text = it.bankAccountNo ?: ""
            frv<TextView>(R.id.tv_bank_ifsc_code).text = it.ifsc ?: ""
        }
    }


    /**
     * Set in refreshData; a result arriving in onActivityResult before that would throw.
     */
    lateinit var resBankDetails: ResBankDetails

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

    override fun getScreenName(): String {
        return screenName
    }

    /**
     * Must run when the layout is replaced, or frv keeps handing back views from the old layout.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_withdraw_view_bank_details
    }

    override fun getPageTag(): String {
        return logTag
    }

    override fun onDestroy() {
        super.onDestroy()
        viewCache.clear()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103){
            if (resultCode == Activity.RESULT_OK) {
                    // Overwrites the data inside the held ResBankDetails; a result without a
                    // BankUser under "6" throws on the non-nullable cast.
                    resBankDetails.data = data?.extras?.getSerializable("6") as BankUser
                bindBankDetails()
            }
         }
    }
}
