/*
 * Shows a full-screen dialog that lists promocodes and reports a checked code back to its
 * listener. Once the activity exists it wires the list adapter, the apply and refresh buttons and
 * the text watcher, shows progress, and asks the DepositPresenter for the contest's promocodes.
 * The presenter answers through the DepositView callbacks. onPromocodes fills the list or shows
 * the no-data view. onPromocodeChecked passes the result to the listener and dismisses the dialog.
 * onMatchUpdate hides progress and shows the error. The other deposit callbacks do nothing here.
 */
package app.wallet.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import app.banner.presenter.DepositPresenter
import app.banner.view.DepositView
import app.base.BaseFragment
import app.base.ItemAdapter
import app.network3.hideKeyboardForView
import app.network2.ApiManager
import app.util.ScreenNames
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.profile.Promocode
import com.tornera.fantasy.api.model.profile.response.ResCheckDepositStatus
import com.tornera.fantasy.api.model.profile.response.ResCheckPromocode
import com.tornera.fantasy.api.model.profile.response.ResDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation
import com.tornera.fantasy.api.model.profile.response.ResFixDepositAmount
import com.tornera.fantasy.api.model.profile.response.ResPaymentOptions
import com.tornera.fantasy.api.model.profile.response.ResPromocodes
import kotlinx.android.synthetic.main.frg_promocode.*
import org.koin.android.ext.android.getKoin

class PromocodeDialogFragment(
    @JvmField val amount: String,
    @JvmField val contestId: String?,
    @JvmField val optionalAmount: Int?,
    private var promocodeSelectListener: PromocodeSelectListener
) : BaseFragment(), DepositView {

    override fun getScreenName(): String = logTag

    /**
     * The code last sent for checking, passed back with the checked promocode.
     */
    @JvmField
    var selectedCode: String? = null

    /**
     * Falls back to "" when ScreenNames has no name for this class; getScreenName returns this
     * value.
     */
    private var logTag: String = ScreenNames.screenNameOf(PromocodeDialogFragment::class.java) ?: ""

    /**
     * Created on first use, normally by the promocode fetch in onActivityCreated, with this
     * fragment as its view.
     */
    val presenter by lazy {
        DepositPresenter(this)
    }
    /**
     * Backs the list adapter; onPromocodes changes it in place so the adapter keeps seeing the
     * same instance.
     */
    private val promocodeList = arrayListOf<Promocode>()

    interface PromocodeSelectListener {
        fun onPromocodeSelected(promocode: Promocode?, code: String?)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_promocode, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each row is bound by PromocodeItemBinder, and its btn_promocode_apply button is routed
        // to PromocodeApplyListener.
        item_list.adapter = ItemAdapter(R.layout.row_promocode, promocodeList,
            PromocodeItemBinder::bindPromocode, R.id.btn_promocode_apply, PromocodeApplyListener(this)::onApplyClick)
        btn_apply.setOnClickListener(PromoApplyClickListener(this))
        iv_done.setOnClickListener(RefreshClickListener(this))
        edt_promo_code.addTextChangedListener(PromocodeTextWatcher(this))
        // Progress stays visible until onPromocodes or onMatchUpdate hides it.
        showProgress()
        presenter.fetchPromocodes(contestId, this::class.java)

        // The suffix depends on the contest id: null or "" gives the class's simple name plus
        // "_Deposite", and any other id gives the name plus "_Contest".
        val screenKey = if (contestId.isNullOrEmpty()) {
            ScreenNames.screenKeyOf(this::class.java.simpleName + "_Deposite")
        } else {
            ScreenNames.screenKeyOf(this::class.java.simpleName + "_Contest")
        }
        openPage(screenKey, this::class.java)
    }

    fun hideKeyboardAndDismiss() {
        // The keyboard is hidden only while the fragment still has a view; dismiss runs either
        // way.
        view?.let { it.hideKeyboardForView(requireContext()) }
        dismiss()
    }

    override fun hideProgress() {
        progress_layout?.visibility = View.GONE
    }

    override fun showProgress() {
        progress_layout?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog style must be set here, before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_AppCompat_Dialog)
    }

    /**
     * Builds a window that fills the screen with a white background, pinned to the top and pushed
     * down by the action bar height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val layout = RelativeLayout(activity)
        layout.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        dialog.setContentView(layout)
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        val params = window.attributes
        params.x = 0
        val actionBarHeight: Int
        val tv = TypedValue()
        // Reads the theme's actionBarSize attribute and converts it to pixels.
        actionBarHeight =
            if (requireActivity().theme.resolveAttribute(
                    android.R.attr.actionBarSize,
                    tv,
                    true
                )
            ) TypedValue.complexToDimensionPixelSize(
                tv.data,
                resources.displayMetrics
            ) else
                TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    resources.displayMetrics
                )
        // With top gravity, y is an offset from the top edge, so the dialog begins below the
        // action bar.
        params.y = actionBarHeight
        window.attributes = params
        window.setGravity(Gravity.TOP)
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing when the fragment is already added, so repeated calls do not add it twice.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    /**
     * The listener gets the checked promocode and selectedCode before the dialog is dismissed.
     */
    override fun onPromocodeChecked(response: ResCheckPromocode) {
        hideProgress()
        promocodeSelectListener.onPromocodeSelected(response.promocode, selectedCode)
        hideKeyboardAndDismiss()
    }

    override fun onPaymentOptions(response: ResPaymentOptions) {

    }

    override fun onPromocodes(response: ResPromocodes) {
        hideProgress()
        // Only a non-null empty list shows the no-data view. A null list takes the else branch: it
        // clears the rows and shows an empty list.
        if (response.promocodeList?.isEmpty() == true) {
            ll_no_data_view_payment.visibility = View.VISIBLE
            root.visibility = View.GONE
        } else {
            ll_no_data_view_payment.visibility = View.GONE
            root.visibility = View.VISIBLE
            promocodeList.clear()
            promocodeList.addAll(response.promocodeList ?: emptyList())
            item_list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDepositAmount(response: ResDepositAmount) {

    }

    override fun showBanners(response: ResBannerList) {

    }

    override fun onDepositValidated(response: ResDepositValidation) {

    }

    override fun onFixDepositAmount(response: ResFixDepositAmount) {
    }
    override fun onDepositStatus(response: ResCheckDepositStatus) {
    }

    private val apiServiceLazy by lazy(mode = LazyThreadSafetyMode.NONE) {
        getKoin().get<ApiManager>()
    }

    /**
     * Error path for presenter requests: the request and status codes are ignored, and only the
     * message is shown.
     */
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, statusCode: Int) {
        hideProgress()
        showErrorMessage(errorMessage)
    }
}
