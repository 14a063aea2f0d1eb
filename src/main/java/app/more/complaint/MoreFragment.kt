/*
 * Shows the More screen: a list built from server static content plus fixed entries, where a tap
 * opens a screen, opens a web page, or expands the row's sub-options. refreshData must run first,
 * because it creates the API listener that loadStaticContent needs and builds the adapter over the
 * options list. showStaticContent builds options from a ResStaticContent, and showTabBar falls
 * back to the fixed entries with an error message; both refill options in place and rebind the
 * adapter. A single expandedPosition field decides which row shows its sub-list, and
 * onActivityResult passes a tab choice from the point system screen on to HomeAct.
 */
package app.more.complaint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.AppFlags
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.StaticPageModel
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import app.base.BaseFragment2
import app.base.ItemAdapter
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.more.ComplaintsFeedbackAct
import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct
import com.tornera.fantasy.main.dashboard.more.OfferAct
import com.tornera.fantasy.main.dashboard.more.PointSystemAct
import offer.api.OfferApiListener
import more.callback.MoreView
import app.network2.ApiCallback
import app.session.BoolLiveDataHolder
import app.ui2.DividerItemDecoration
import kotlinx.android.synthetic.main.frag_more.*
import org.koin.android.ext.android.inject

/**
 * More Option
 *
 * This fragment is used to show list of more option
 */
class MoreFragment : BaseFragment2(),MoreView,SwipeRefreshLayout.OnRefreshListener {
    /**
     * Simple class name, returned as the screen name and passed to trackCall along with the
     * request.
     */
    private val tag = this@MoreFragment.javaClass.simpleName
    private val viewModel: BoolLiveDataHolder by inject()
    /**
     * Lazy because requireActivity and resources need an attached fragment; this one instance is
     * shared by the main list and every expanded sub-list.
     */
    private val itemDecoration by lazy {
        DividerItemDecoration(
            requireActivity(),
            resources.getDimensionPixelSize(R.dimen._15dp)
        )
    }
    /**
     * variable to store more option
     */
    var options = ArrayList<StaticPageModel>()

    /**
     * Stays null until refreshData runs, and loadStaticContent does nothing while it is null.
     */
    private var moreModel: OfferApiListener ?= null

    //temporary variable to hold currently expanded option
    private var expandedPosition = -1

    /**
     * on first time screen load refreshData will load data on UI
     */
    override fun refreshData() {
        moreModel = OfferApiListener(this)
        // The adapter captures this options list object, so later updates must clear and add to
        // the same list; assigning a new list would leave the adapter showing the old items.
        rv_more_option.adapter = buildAdapter(options, R.layout.row_expandable_list_item)
        rv_more_option.addItemDecoration(itemDecoration)
        // Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed.
        viewModel.loginStatus.observe(viewLifecycleOwner,MoreOptionsObserver(this))
        loadStaticContent()
        swipe_more?.setOnRefreshListener(this)
        tv_version_name.text = getString(R.string.version_name, "2.4")
    }

    /**
     * Resulting order: Point System always first, then Offers when the flag is on, then the server
     * items, then Complaints last. Complaints is added only while a user is logged in.
     */
    private fun addDefaultOptions() {
        options.add(
            0,
            StaticPageModel().apply { title = getString(R.string.more_option_point_system) })

        if (AppFlags.HAS_FEATURE_OFFERS) {
            options.add(1, StaticPageModel().apply { title = getString(R.string.offers_title); })
        }

        // Checked each time the options are rebuilt, so the Complaints entry follows the login
        // state at that moment.
        if (networkHelper.isLoggedIn()) {
            options.add(
                StaticPageModel().apply {
                    title = getString(R.string.complaints_and_feedback)
                }
            )
        }
    }


    /**
     * function to prepare more option adapter
     */
    private fun buildAdapter(list: List<StaticPageModel>, layout: Int): ItemAdapter<StaticPageModel> =
        ItemAdapter(
            layout = layout,
            items = list,
            onContent = { viewHolder, position, s ->
                val view = viewHolder.itemView
                view.findViewById<TextView>(R.id.tv_option_title).text =
                    list[position].title
                val subPages = list[position].subPages
                if (subPages.isNullOrEmpty() || expandedPosition != position) {
                    // Rows are recycled, so both branches set visibility, rotation and selection;
                    // a property left unset would carry over the previous row's state. A row is
                    // drawn collapsed when it has no sub-pages or is not at expandedPosition.
                    view.findViewById<RecyclerView>(R.id.rv_sub_option).visibility =
                        View.GONE
                    view.findViewById<View>(R.id.divider).visibility = View.GONE
                    view.findViewById<AppCompatImageView>(R.id.iv_right_arrow).rotation = 0f
                    view.findViewById<AppCompatImageView>(R.id.iv_right_arrow).isSelected =
                        false
                } else {
                    // Expanded state: the arrow turns -90 degrees and is selected, then the
                    // sub-list is built and shown.
                    view.findViewById<AppCompatImageView>(R.id.iv_right_arrow).rotation =
                        -90f
                    view.findViewById<AppCompatImageView>(R.id.iv_right_arrow).isSelected =
                        true
                    // Removing before adding stops a rebound row from stacking the same decoration
                    // once more on every bind.
                    view.findViewById<RecyclerView>(R.id.rv_sub_option)
                        .removeItemDecoration(itemDecoration)
                    view.findViewById<RecyclerView>(R.id.rv_sub_option)
                        .addItemDecoration(itemDecoration)
                    // Recursive call: sub-items use the expanded row layout, which makes ll_main
                    // the clickable view, and their binder reads the same expandedPosition field.
                    view.findViewById<RecyclerView>(R.id.rv_sub_option).adapter =
                        buildAdapter(subPages.toList(), R.layout.row_expanded_list_item)
                    view.findViewById<RecyclerView>(R.id.rv_sub_option).visibility =
                        View.VISIBLE
                    view.findViewById<View>(R.id.divider).visibility = View.VISIBLE
                }
            },
            clickableId = if (layout == R.layout.row_expandable_list_item) R.id.ll_main_expandable else R.id.ll_main,
            clickHandler = { view, data, position ->
                when {
                    // Fixed entries are recognised by comparing titles with the same string
                    // resources used to create them in addDefaultOptions, and these checks run
                    // before the sub-page check.
                    data.title == getString(R.string.more_option_point_system) -> {
                        // Request code 1 is the only one onActivityResult acts on.
                        startActivityForResult(PointSystemAct::class.java, 1)
                    }
                    data.title == getString(R.string.offers_title) ->
                        startActivity2(OfferAct::class.java)
                    data.title == getString(R.string.complaints_and_feedback) ->
                        startActivity2(ComplaintsFeedbackAct::class.java)
                    // Any other entry without sub-pages opens the web view with its title and
                    // contents as extras.
                    data.subPages.isNullOrEmpty() -> {
                        val bundle = Bundle()
                        bundle.putString("27", data.title)
                        bundle.putString("28", data.contents)
                        startActivityForResult(MoreWebViewAct::class.java, 110, bundle)
                    }
                    else -> {
                        // Only one row is open at a time. Tapping the open row sets -1 and
                        // collapses it. Tapping another row, for example row 3 while row 1 is
                        // open, sets 3, and the full rebind collapses row 1.
                        expandedPosition = if (expandedPosition == position) -1 else position
                        rv_more_option.adapter?.notifyDataSetChanged()
                    }
                }
            })

    override fun showStaticContent(resStaticContent: ResStaticContent) {
        try {
            options.clear()
            // sortBy sorts the list in place and is stable, so entries with equal priority keep
            // their server order; lists of zero or one entry are skipped.
            resStaticContent.data?.takeIf { it.size > 1 }?.sortBy { it.priority }
            // groupBy keeps categories in the order they first appear. For example, sorted entries
            // a(null), b(X), c(X), d(null) give options [a, d, X with sub-pages b and c]: entries
            // with no category are added flat, and each category becomes one parent entry.
            resStaticContent.data?.groupBy { it.category }?.forEach {
                if (it.key == null) {
                    options.addAll(it.value)
                } else {
                    options.add(StaticPageModel().apply {
                        title = it.key
                        subPages = it.value
                    })
                }
            }
            // The fixed entries are placed only after the server items are in, which produces the
            // order described at addDefaultOptions.
            addDefaultOptions()
            rv_more_option?.adapter?.notifyDataSetChanged()
            shimmer_more_list.visibility = View.GONE
            rv_more_option.visibility = View.VISIBLE
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {

    }

    /**
     * Error path: shows the message and rebuilds the list from the fixed entries alone, that is
     * Point System, Offers when the flag is on, and Complaints when logged in.
     */
    override fun showTabBar(errorMessage: String, code: Int, css: Int) {
        try {
            showErrorMessage(errorMessage)
            options.clear()
            addDefaultOptions()
            rv_more_option?.adapter?.notifyDataSetChanged()
            shimmer_more_list?.visibility = View.GONE
            rv_more_option?.visibility = View.VISIBLE
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun showCss(resCss: ResCss) {

    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    override fun showOfferList(resOfferList: ResOfferList) {

    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    /**
     * function for call api for load option
     */
    fun loadStaticContent() {
        moreModel?.let {
            // The shimmer stands in for the list until showStaticContent or showTabBar hides it
            // again.
            shimmer_more_list.visibility = View.VISIBLE
            rv_more_option.visibility = View.GONE
            val controller = it.getController()
            // The !! throws NullPointerException when moreModule is null, and since no try
            // surrounds this, the failure reaches the caller.
            val moreOptions = controller.serviceModule.moreModule!!.getStaticContent()
            moreOptions.enqueue(ApiCallback(it, 39))
            controller.trackCall(tag, moreOptions)
        }
    }

    /**
     * pull to refresh method
     */
    override fun onRefresh() {
        // The pull spinner is cleared at once, and the shimmer from loadStaticContent shows
        // progress instead.
        swipe_more?.isRefreshing = false
        loadStaticContent()
    }

    /**
     * function to return layout associate with fragment
     */
    override fun getLayoutId() = R.layout.frag_more

    /**
     * function to return screen name
     */
    override fun getScreenName() = tag

    /**
     * function to return page tag
     */
    override fun getPageTag(): String? {
        return null
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //handle activity result
        val activity = activity

        // Acts only on request code 1 from the point system screen, and only with an OK result, an
        // extra "66" and a HomeAct host.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                "66"
            ) && activity is HomeAct
        ) {
            // The 0 default applies only if the extra is present but is not an Int.
            data.getIntExtra("66", 0)
                .let { position ->
                    activity.selectHomeTab(position)
                }
        }
    }
}
