/*
 * Shows the user's transaction history a page at a time, filtered by tab and date, plus a banner
 * for a pending withdrawal request. init wires the views and listeners, then starts the first page
 * and a separate pending-withdrawal request. Transaction pages use request code 20 and the
 * withdrawal check uses 72, and errors reach showError with those same codes. The transactions
 * list is shared with the adapter and grows with each page. reachedEnd blocks further loads once a
 * page comes back empty, and refreshing makes the next page replace the list instead of extending
 * it.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.PendingWithdrawal
import com.tornera.fantasy.api.model.profile.response.ResPendingWithdrawal
import com.tornera.fantasy.api.model.profile.transactions.Transaction
import com.tornera.fantasy.api.model.profile.transactions.TransactionResponseModel
import com.tornera.fantasy.api.service.ProfileModule
import com.tornera.fantasy.helper.util.Spannable
import app.AppFlags
import app.util.AppUtils
import app.util.ScreenNames
import app.base.BaseActivity
import app.base.ItemAdapter
import app.network2.ApiCallback
import app.network3.hideKeyboard
import app.network3.setTextColorRes
import app.ui.decoration.SpacingItemDecoration
import ui.paging.LoadMoreHelper
import app.dashboard.profile.listeners.TransactionItemBinder
import app.dashboard.profile.listeners.TransactionsBackClickListener
import app.dashboard.profile.listeners.TransactionsCancelClickListener
import app.dashboard.profile.listeners.TransactionsFilterClickListener
import app.dashboard.profile.listeners.TransactionsRefreshListener
import app.dashboard.profile.listeners.TransactionsTabListener
import app.wallet.ui.DateFilter
import app.banner.presenter.TransactionsPresenter
import app.banner.view.WithdrawalView
import java.util.Calendar

class TransactionsAct : BaseActivity(), WithdrawalView, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        const val initialPage = 0
    }

    override fun getScreenName(): String? = ScreenNames.screenNameOf(this::class.java)
    override fun getCacheKey(): String = this::class.java.simpleName

    /**
     * Set when a page arrives null or empty, and cleared by onRefresh; while true,
     * loadTransactions does nothing.
     */
    var reachedEnd: Boolean = false
    /**
     * Set by onRefresh and cleared when the next page arrives. While true, the request asks for
     * offset 0 and the response replaces the list.
     */
    var refreshing: Boolean = false
    /**
     * Holds the last pending withdrawal reported by the server, and is cleared once a withdrawal
     * result arrives.
     */
    var pendingWithdrawal: PendingWithdrawal? = null
    var dateFilter: DateFilter = DateFilter.All
    val presenter: TransactionsPresenter by lazy {
        TransactionsPresenter(this)
    }

    /**
     * Attached to the recycler in init and reset only when a refreshed page arrives.
     */
    var paginationHelper = LoadMoreHelper()
    private val itemDecoration by lazy {
        SpacingItemDecoration(
            this,
            resources.getDimensionPixelSize(R.dimen._6sdp)
        )
    }

    /**
     * The adapter is built over this same list, so every change is made in place and followed by
     * notifyDataSetChanged.
     */
    val transactions = arrayListOf<Transaction>()
    var transactionAdapter: ItemAdapter<Transaction>? = null

    override fun getLayoutId(): Int {
        return R.layout.act_transactions
    }

    override fun init() {
        findViewById<View>(R.id.layout_no_data)
            .findViewById<TextView>(R.id.tv_no_data_message)
            .text = getString(R.string.no_transaction_found)
        findViewById<TextView>(R.id.txt_title).let {
            it.text = getString(R.string.transactions_title)
            it.setTextColorRes(it.context, R.color.text_inverted)
        }
        findViewById<AppCompatImageView>(R.id.iv_back).imageTintList = AppCompatResources.getColorStateList(this,R.color.text_inverted)

        // Rows are bound by TransactionItemBinder from the shared transactions list.
        transactionAdapter = ItemAdapter(R.layout.row_transaction, transactions, TransactionItemBinder(this))
        findViewById<RecyclerView>(R.id.rv_transactions).adapter = transactionAdapter
        findViewById<RecyclerView>(R.id.rv_transactions).addItemDecoration(itemDecoration)
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.rv_transactions).let {
            paginationHelper.attach(it, TransactionsRefreshListener(this))
        }
        findViewById<TabLayout>(R.id.tl_filter).let {
            it.addOnTabSelectedListener(TransactionsTabListener(this))
        }
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(TransactionsBackClickListener(this))
        findViewById<TextView>(R.id.btn_cancel_withdrawal_request).setOnClickListener(TransactionsCancelClickListener(this))
        findViewById<MaterialButton>(R.id.btn_filter).setOnClickListener(TransactionsFilterClickListener(this))

        // The filter button is always shown, but the filter bar it sits in is shown only when the
        // feature flag is on.
        findViewById<MaterialButton>(R.id.btn_filter).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.filter_view).visibility =
            if (AppFlags.HAS_FEATURE_TRANSACTION_FILTER) View.VISIBLE else View.GONE


        val mtoolbar =  findViewById<Toolbar>(R.id.my_toolbar)
        mtoolbar.setBackgroundColor(resources.getColor(R.color.colorPrimary))

        val window: Window = this.window
        val background = resources.getDrawable(R.drawable.gradient_theme)
        // The status bar colour takes effect only with this flag set, and the transparent bar lets
        // the gradient window background show through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = resources.getColor(android.R.color.transparent)
        window.setBackgroundDrawable(background)
//this will set gardient background


        loadTransactions()

        // This request is independent of the transaction pages, and its failures (code 72) are
        // ignored in showError. Both requests are registered under the class's simple name.
        val apiHelper = presenter.apiHelper
        val profileModule: ProfileModule = apiHelper.serviceModule.profileModule!!
        val pendingWithdrawals = profileModule.getPendingWithdrawals()
        pendingWithdrawals.enqueue(ApiCallback(presenter, 72))
        apiHelper.addCall(TransactionsAct::class.java.simpleName, pendingWithdrawals)
    }

    fun loadTransactions() {
        // Covers the first load, scroll-triggered loads and refreshes; after an empty page, only
        // onRefresh can start loading again.
        if (!reachedEnd) {
            hideKeyboard()
            // Tab 1 maps to cash and tab 2 to bonus; tab 0, any other position or a missing tab
            // layout maps to all.
            val type = when (findViewById<TabLayout>(R.id.tl_filter)?.selectedTabPosition) {
                1 -> "cash"
                2 -> "bonus"
                else -> "all"
            }
            // Pages after the first show the small bottom spinner, while a first load or refresh
            // hides the list behind the shimmer.
            if (transactions.size > 0 && !refreshing) {
                findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.VISIBLE
            } else {
                findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.GONE
            }
            // Yields a start and end in milliseconds. All sends no bounds, and a custom range is
            // passed through unchanged.
            val filterTime = when (val filter = dateFilter) {
                DateFilter.All -> Pair<Long?, Long?>(null, null)
                // The start is read before the same Calendar is moved on to Saturday and set to
                // end of day. Weeks start on Sunday whatever the locale, so this yields a
                // Sunday-to-Saturday range.
                DateFilter.ThisWeek -> filter.startOfTheDay().apply {
                    firstDayOfWeek = Calendar.SUNDAY
                    set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
                }.let { first ->
                    val firstDay = first.timeInMillis
                    first.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
                    AppUtils.endOfDay(first)
                    Pair<Long?, Long?>(firstDay, first.timeInMillis)
                }
                // Day 1 is read first; rolling the date down from 1 wraps to the month's last day
                // without changing the month, for example the 1st of a 30-day month becomes the
                // 30th.
                DateFilter.ThisMonth -> filter.startOfTheDay().apply {
                    set(Calendar.DATE, 1)
                }.let {
                    val firstDay = it.timeInMillis
                    it.roll(Calendar.DATE, false)
                    AppUtils.endOfDay(it)
                    Pair<Long?, Long?>(firstDay, it.timeInMillis)
                }
                DateFilter.ThisYear -> filter.startOfTheDay().apply {
                    set(Calendar.DAY_OF_YEAR, 1)
                }.let {
                    val firstDay = it.timeInMillis
                    // Rolling down from day 1 wraps to day 365, or 366 in a leap year, within the
                    // same year.
                    it.roll(Calendar.DAY_OF_YEAR, false)
                    AppUtils.endOfDay(it)
                    Pair<Long?, Long?>(firstDay, it.timeInMillis)
                }
                is DateFilter.CustomRange -> filter.timeRange
            }
            // Asks for 20 items starting at the current list size; after two full pages the offset
            // is 40. Division by 1000 truncates, so 5,999 ms becomes 5 s.
            val apiHelper = presenter.apiHelper
            val profileModule: ProfileModule = apiHelper.serviceModule.profileModule!!
            // The API expects the time range in seconds
            val myPassbook = profileModule.getMyPassbook(
                20,
                if (refreshing) 0 else transactions.size, type,
                filterTime.first?.div(1000), filterTime.second?.div(1000)
            )
            myPassbook.enqueue(ApiCallback(presenter, 20))
            apiHelper.addCall(TransactionsAct::class.java.simpleName, myPassbook)
        }
    }

    /**
     * Code 72 failures leave the banner as it was. Any other code is treated as a failed page:
     * every loading indicator is cleared and the list is shown again.
     */
    override fun showError(errorMessage: String, requestCode: Int, extra: Int) {
        when (requestCode) {
            72 -> {/*no-op*/
            }
            else -> {
                hideProgress()
                findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
                errorMessage.let { showErrorMessage(it) }
                findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions)?.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_transactions)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The swipe spinner is stopped at once, and the shimmer from loadTransactions shows progress
     * instead. Old rows stay until the response clears them.
     */
    override fun onRefresh() {
        refreshing = true
        reachedEnd = false
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        loadTransactions()
    }

    /**
     * The parameter shadows the field, so this.transactions is the shared list and transactions is
     * the new page.
     */
    override fun onTransactions(transactionResponseModel: TransactionResponseModel) {
        val transactions = transactionResponseModel.transactions
        // A null page is treated like an empty one and ends paging.
        if (transactions.isNullOrEmpty()) reachedEnd = true
        if (refreshing) {
            // Clearing happens only when the response arrives, so a failed refresh keeps the old
            // rows but leaves refreshing set.
            paginationHelper.reset()
            this.transactions.clear()
            refreshing = false
        }
        this.transactions.addAll(transactions ?: emptyList())

        transactionAdapter?.notifyDataSetChanged()
        if (this.transactions.isEmpty()) {
            findViewById<View>(R.id.layout_no_data).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.GONE
        } else {
            findViewById<View>(R.id.layout_no_data).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.VISIBLE
        }
        findViewById<ProgressBar>(R.id.progress_load_more)?.visibility = View.GONE
        findViewById<ShimmerFrameLayout>(R.id.shimmer_transactions).visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_transactions).visibility = View.VISIBLE
    }

    /**
     * Called after a withdrawal request completes. It drops the banner and stored withdrawal, and
     * marks the result OK for the calling screen.
     */
    override fun onWithdrawalResult(response: BaseResponse) {
        response.message?.let { showSuccessMessage(it) }
        hideProgress()
        findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.GONE
        pendingWithdrawal = null
        setResult(Activity.RESULT_OK)
    }

    /**
     * The banner is shown only when isPending is true; a missing data block hides it.
     */
    override fun onPendingWithdrawal(response: ResPendingWithdrawal) {
        pendingWithdrawal = response.data?.pendingWithdrawal
        if (response.data?.isPending == true) {
            // The same amount, or "0" when absent, goes into the text and the bold span, so the
            // span finds the number it styles.
            val requestTxt = getString(R.string.pending_withdraw_request, pendingWithdrawal?.amount ?: "0")
            val msg = AppUtils.buildSpannable(
                requestTxt,
                Spannable.StyledSpan(
                    pendingWithdrawal?.amount ?: "0",
                    type = Spannable.Type.BOLD,
                    color = ContextCompat.getColor(this, R.color.text_color_black_dark)
                )
            )
            findViewById<TextView>(R.id.tv_pending_withdrawal_msg).setText(msg)
            findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_pending_withdrawal).visibility = View.GONE
        }
    }
}
