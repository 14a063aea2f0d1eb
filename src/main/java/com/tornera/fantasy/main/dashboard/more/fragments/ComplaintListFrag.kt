/*
 * Lists the user's complaints and feedback in a paged, pull-to-refresh list backed by a shared
 * `ComplaintViewModel`. `refreshData` wires the header, contact and refresh listeners, attaches an
 * adapter over the view model's complaint list, requests the first page and observes loading state
 * and complaints. `LoadMoreHelper` asks for further pages as the list scrolls. Views are cached by
 * id, and the cache is cleared when the fragment's view is destroyed.
 */
package com.tornera.fantasy.main.dashboard.more.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.ItemAdapter
import ui.paging.LoadMoreHelper
import ui.paging.OnLoadMoreListener
import app.more.complaint.AddComplaintClickListener
import app.more.complaint.ComplaintListBackListener
import app.more.complaint.ComplaintListLoadingObserver
import app.more.complaint.ComplaintListObserver
import app.more.complaint.ComplaintListRefreshListener
import app.more.complaint.ComplaintOpener
import app.more.complaint.ComplaintRowBinder
import app.more.complaint.viewmodel.ComplaintViewModel
import app.util.ScreenNames
import com.tornera.fantasy.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ComplaintListFrag : BaseFragment2() {
    /**
     * Set to true once `refreshData` has finished wiring the screen; nothing in this class reads
     * it.
     */
    @JvmField var hasSetUp = false

    var scrollHelper = LoadMoreHelper()
    val viewModel: ComplaintViewModel by sharedViewModel()
    /**
     * The adapter is built on first access with whatever list `complaints` holds at that moment,
     * so that LiveData must already have a non-null value or the `!!` throws.
     */
    val adapter by lazy {
        ItemAdapter(
            layout = R.layout.row_complaint_feedback,
            items = viewModel.complaints.value!!,
            onContent = ComplaintRowBinder,
            clickableId = R.id.row_complaint,
            clickHandler = ComplaintOpener(this)
        )
    }


    override fun getLayoutId(): Int {
        return R.layout.frag_complaints_list
    }

    private val loadingObserver = ComplaintListLoadingObserver(this)
    private val complaintsObserver = ComplaintListObserver(this)
    /**
     * Calling this again is harmless for the two observers below, since LiveData ignores a repeat
     * `observe` of the same observer with the same owner. It does request the first page again at
     * offset 0.
     */
    override fun refreshData() {
        (findCachedView(R.id.txt_title) as AppCompatTextView).text =
            getString(R.string.complaints_and_feedback)
        (findCachedView(R.id.iv_back) as AppCompatImageView).setOnClickListener(
            ComplaintListBackListener(
                this
            )
        )
        (findCachedView(R.id.btn_contact_us) as TextView).setOnClickListener(
            AddComplaintClickListener(
                this
            )
        )
        (findCachedView(R.id.swipe_refresh_layout) as SwipeRefreshLayout).setOnRefreshListener(
            ComplaintListRefreshListener(this)
        )

        (findCachedView(R.id.rv_complaints) as RecyclerView).adapter = adapter

        // first page starts at offset 0
        viewModel.getComplaintList(0)
        // Both observers use the fragment itself as lifecycle owner, so they stop only when the
        // fragment is destroyed, not when its view is.
        viewModel.statusLiveData.observe(this, loadingObserver)
        viewModel.complaints.observe(this, complaintsObserver)
        val rvComplaints = (findCachedView(R.id.rv_complaints) as RecyclerView)
        scrollHelper.attach(
            rvComplaints,
            object : OnLoadMoreListener {
                // The `page` and `nextOffset` arguments are ignored. For example, with 20
                // complaints loaded, the next request uses offset 20.
                override fun onLoadMore(page: Int, nextOffset: Int) {
                    // next page starts after the complaints already loaded
                    viewModel.getComplaintList(viewModel.complaints.value!!.size)
                }
            })
        hasSetUp = true
    }

    private val simpleName = ComplaintListFrag::class.java.simpleName
    /**
     * The tag comes from `ScreenNames` for this class and is returned by `getPageTag`.
     */
    private var logTag: String? = ScreenNames.screenNameOf(ComplaintListFrag::class.java)

    override fun getScreenName(): String = simpleName
    override fun getPageTag(): String? = logTag
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Lookups go through the fragment's current view. Before the view exists or after it is gone,
     * this returns null and caches nothing.
     */
    override fun <T : View> findCachedView(cacheKey: Int): T {
        val map = viewCache
        var view = map[cacheKey]
        if (view == null) {
            view = this.view?.findViewById(cacheKey)

            if (view != null) {
                map[cacheKey] = view
            }
        }
        return view as T
    }

    /**
     * Clearing here stops views from a destroyed hierarchy being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        const val NO_ID = 0
    }
}
