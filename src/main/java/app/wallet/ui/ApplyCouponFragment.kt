/*
 * Lists the user's promocodes and lets them apply one, reporting success to both a target fragment
 * and a PromocodeSelectListener. onActivityCreated binds the rows, attaches the click handlers and
 * starts fetchPromocodes through the lazily built DepositPresenter. The presenter answers through
 * the DepositView callbacks: onPromocodes fills the list, onPromocodeChecked closes the screen
 * with the result, and onMatchUpdate shows errors. Tapping a row's apply button records
 * selectedCode before calling checkPromocode, because the success callback reads it back. The
 * progress overlay is shown before each request and hidden by whichever callback answers it.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.banner.presenter.DepositPresenter
import app.banner.view.DepositView
import app.base.ItemAdapter
import app.wallet.ui.PromocodeDialogFragment.PromocodeSelectListener
import app.util.AppUtils
import app.util.EventTracker
import app.util.ScreenTracker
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
import com.tornera.fantasy.helper.top_snack_bar.TopSnackbar
import kotlinx.android.synthetic.main.fragment_apply_coupon.*
import kotlinx.android.synthetic.main.row_promocode.view.*
import org.koin.android.ext.android.inject

/**
 * The coupon amount and the listener come in through the constructor. The listener is told about
 * the chosen code only after the server accepts it. Both default to empty only so the fragment
 * manager can re-create the screen, which then closes, having no listener to tell.
 */
class ApplyCouponFragment(amount: String = "", listener: PromocodeSelectListener? = null) : Fragment(), DepositView {
    /**
     * Public field, so other classes can read or replace the amount that is sent with every code
     * check.
     */
    @JvmField
    var amount: String = amount
    private var promocodeSelectListener: PromocodeSelectListener? = listener

    /**
     * Built on first use, so the presenter exists only once the fragment makes a request;
     * getPresenter returns this same instance.
     */
    private val presenterLazy = lazy { DepositPresenter(this) }

    fun getPresenter() = presenterLazy.value
    /**
     * The adapter is given this exact list object, so onPromocodes refills it in place rather than
     * assigning a new list.
     */
    private val promocodes = arrayListOf<Promocode>()
    @JvmField
    var selectedCode: String? = null
    private val commonClientLazy = inject<EventTracker>()
    private val paymentClientLazy = inject<ScreenTracker>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_apply_coupon, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Returning here also skips the fetch, so no request is started for a screen that is
        // already closing.
        if (promocodeSelectListener == null) {
            activity?.supportFragmentManager?.popBackStack()
            return
        }
        // The first lambda binds each row, and taps on the btn_promocode_apply child go to the
        // second lambda.
        item_list.adapter = ItemAdapter(R.layout.row_promocode, promocodes, { holder, _, item ->
            holder.itemView.tv_promocode_title.text = item.code
            // The title view and the name view both show the same code.
            holder.itemView.txt_pramo_code_name.text = item.code
            //set valid date of promocode
            holder.itemView.tv_coupon_valid_date.text =
                    "${getString(R.string.valid_for_till)} ${
                    item.dExpireTime?.let {
                        AppUtils.convertDateFormat(it, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "dd MMM yyyy")
                    }}"
            // GONE rather than an empty text, so a row with a null or empty description takes no
            // space for it.
            if (item.description.isNullOrEmpty()) {
                //set description of promocode
                holder.itemView.tv_promocode_desc.visibility = View.GONE
            } else {
                //set description of promocode
                holder.itemView.tv_promocode_desc.visibility = View.VISIBLE
                holder.itemView.tv_promocode_desc.text = item.description
            }
        }, R.id.btn_promocode_apply, { itemView, item, _ ->
            when (itemView.id) {
                R.id.btn_promocode_apply -> {
                    // The overlay stays up until onPromocodeChecked or onMatchUpdate hides it.
                    showProgress()
                    // Stored before the request because the success callback needs to know which
                    // code was tried.
                    selectedCode = item.code
                    // A null code is sent as an empty string rather than skipping the request.
                    presenterLazy.value.checkPromocode(
                        code = item.code ?: "",
                        amount = amount.toString(), tag = javaClass
                    )
                }
            }
        })
        // Each handler receives the fragment itself, so it can reach its views and presenter.
        iv_back.setOnClickListener(CouponBackPressClick(this))
        btn_apply.setOnClickListener(PromoCodeApplyClick(this))
        edt_promo_code.addTextChangedListener(PromocodeTextWatcher(this))
        // Hidden again by onPromocodes on success or by onMatchUpdate on error.
        showProgress()
        presenterLazy.value.fetchPromocodes(tag = ApplyCouponFragment::class.java)
        my_toolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        // The shared header layout is restyled for this screen: title text, inverted text colour
        // and a white back icon.
        fm_header.findViewById<AppCompatTextView>(R.id.txt_title).text = getString(R.string.apply_coupon)
        fm_header.findViewById<AppCompatTextView>(R.id.txt_title).setTextColor(resources.getColor(R.color.text_inverted))
        fm_header.findViewById<AppCompatImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_white)
    }


    /**
     * DepositView callbacks that this screen never asks for are left empty.
     */
    override fun onDepositAmount(resDepositAmount: ResDepositAmount) {
    }

    override fun onFixDepositAmount(resFixDeposit: ResFixDepositAmount) {
    }

    override fun onPaymentOptions(response: ResPaymentOptions) {
    }

    /**
     * A null or empty list swaps the scroll view for the no-data view; otherwise the rows are
     * replaced and the adapter is told to redraw.
     */
    override fun onPromocodes(resPromocodes: ResPromocodes) {
        hideProgress()
        val promocodeList = resPromocodes.promocodeList
        if (promocodeList.isNullOrEmpty()) {
            ns_apply_coupon.visibility = View.GONE
            ll_no_data_view.visibility = View.VISIBLE
        } else {
            ll_no_data_view.visibility = View.GONE
            ns_apply_coupon.visibility = View.VISIBLE
            // Clearing first keeps a repeated fetch from duplicating rows.
            promocodes.clear()
            promocodes.addAll(resPromocodes.promocodeList ?: emptyList())
            // Null-checked because the response can arrive after the view has been destroyed.
            item_list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onDepositStatus(resCheckDepositStatus: ResCheckDepositStatus) {
    }

    /**
     * Every request shares this error path, so it hides the progress overlay and shows the message
     * in a TopSnackbar with the error background; if the view is gone, nothing is shown.
     */
    override fun onMatchUpdate(errorMessage: String, position: Int, type: Int) {
        hideProgress()
        val snackbar = view?.let {
            TopSnackbar.make(
                it, errorMessage,
                0
            )
        }
        snackbar?.layout?.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.top_snackbar_error_container
        )
        snackbar?.show()
    }

    /**
     * Null-checked so calls made after the view is gone do nothing.
     */
    fun showProgress() {
        progress_layout?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progress_layout?.visibility = View.GONE
    }

    /**
     * The back stack is popped first, then the target fragment, if one is set, gets RESULT_OK with
     * a boolean extra, and finally the listener receives the server's promocode and the code the
     * user chose.
     */
    override fun onPromocodeChecked(response: ResCheckPromocode) {
        hideProgress()
        val intent = Intent()
        intent.putExtra("89", true)
        activity?.supportFragmentManager?.popBackStack()
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK, intent
        )
        promocodeSelectListener?.onPromocodeSelected(response.promocode, selectedCode)
    }

    override fun showBanners(resBannerList: ResBannerList) {

    }

    override fun onDepositValidated(response: ResDepositValidation) {

    }
}
