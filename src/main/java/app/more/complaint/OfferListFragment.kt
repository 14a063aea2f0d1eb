/*
 * Offer list screen backed by a network call, with a shimmer placeholder, an empty-state view and
 * swipe to refresh. refreshData sets up the static views and creates the API listener. It builds
 * an adapter over the shared offers list and then starts loadOffers. loadOffers switches to the
 * loading state and enqueues the offer request through the listener's controller. A successful
 * response comes back through the MoreView callback showOfferList, which refills offers and picks
 * between the list and the empty view. showTabBar shows an error message and leaves the loading
 * state. The other MoreView callbacks do nothing on this screen. Views are looked up through a
 * cache that is cleared when the view is destroyed.
 */
package app.more.complaint

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.shimmer.ShimmerFrameLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.OfferModel
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem

import app.base.BaseFragment2
import app.base.ItemAdapter
import app.util.AppUtils
import app.util.ScreenNames
import app.network2.ApiCallback
import offer.api.OfferApiListener
import more.callback.MoreView

class OfferListFragment : BaseFragment2(), MoreView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in refreshData before the first loadOffers; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moreModel: OfferApiListener
    private val logTag: String? = ScreenNames.screenNameOf(OfferListFragment::class.java)
    private val simpleName = OfferListFragment::class.java.simpleName
    /**
     * Shared with the adapter and changed in place, so the list shows new data only after
     * notifyDataSetChanged.
     */
    private val offers: ArrayList<OfferModel> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.frag_offer_list
    }

    override fun refreshData() {
        findViewCached<AppCompatTextView>(R.id.txt_title)!!.text = getString(R.string.offers_title)
        // The image and message views sit inside the included frg_no_data layout.
        val noDataImage = findViewCached<View>(R.id.frg_no_data)!!.findViewById<AppCompatImageView>(R.id.iv_no_data)
        AppUtils.loadImageResource(noDataImage, R.drawable.ic_no_data_view_apply_coupon)
        findViewCached<View>(R.id.frg_no_data)!!.findViewById<TextView>(R.id.tv_no_data_message).text =
            getString(R.string.no_offers_found)
        // A new listener is created on every refreshData call.
        moreModel = OfferApiListener(this)
        findViewCached<AppCompatImageView>(R.id.iv_back)!!.setOnClickListener(StaticPageBackListener(this))
        // The adapter gets the row layout, the shared offers list, a bind function, the cv_main id
        // and a click function from OfferClickHandler.
        val offerAdapter = ItemAdapter(
            R.layout.row_offers_list, offers, OfferItemBinder::bindOfferItem,
            R.id.cv_main, OfferClickHandler(this)::onOfferClick
        )
        findViewCached<RecyclerView>(R.id.rv_offer_list)!!.adapter = offerAdapter
        loadOffers()
        // The listener is attached with ?. so a layout without swipe_offer still works.
        findViewCached<SwipeRefreshLayout>(R.id.swipe_offer)?.setOnRefreshListener(this)
    }

    override fun onRefresh() {
        val swipeOffer = findViewCached<SwipeRefreshLayout>(R.id.swipe_offer)
        if (swipeOffer != null) {
            // The pull indicator is hidden at once; loadOffers shows the shimmer as the progress
            // indicator instead.
            swipeOffer.isRefreshing=false
        }
        loadOffers()
    }

    override fun showCss(resCss: ResCss) {
    }

    override fun showTabBar(errorMessage: String, bonusAmount: Int, canCheckIn: Int) {
        // Shows the error, then hides the shimmer and reveals the list, which still holds whatever
        // offers it had before.
        showErrorMessage(errorMessage)
        findViewCached<ShimmerFrameLayout>(R.id.shimmer_offer_list)?.visibility = View.GONE
        findViewCached<RecyclerView>(R.id.rv_offer_list)?.visibility = View.VISIBLE
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showOfferList(resOfferList: ResOfferList) {
        val offerItems = resOfferList.offers
        // A null offers field keeps the previous items, while an empty list clears them.
        if (offerItems != null) {
            offers.clear()
            offers.addAll(offerItems)
        }
        findViewCached<RecyclerView>(R.id.rv_offer_list)?.adapter?.notifyDataSetChanged()
        findViewCached<ShimmerFrameLayout>(R.id.shimmer_offer_list)!!.visibility = View.GONE
        // Set visible here, but the assignment below hides the list again when offers is empty.
        // For example, 0 offers shows frg_no_data and hides rv_offer_list.
        findViewCached<RecyclerView>(R.id.rv_offer_list)!!.visibility = View.VISIBLE
        findViewCached<View>(R.id.frg_no_data)?.visibility =
            if (offers.isEmpty()) View.VISIBLE else View.GONE
        findViewCached<RecyclerView>(R.id.rv_offer_list)?.visibility =
            if (offers.isNotEmpty()) View.VISIBLE else View.GONE
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    override fun getScreenName(): String {
        return simpleName
    }

    override fun getPageTag(): String? {
        return logTag
    }

    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    // Only views that were actually found are cached
    override fun <T : View> findViewCached(resId: Int): T {
        // A missed lookup is not cached and is retried on the next call; null passes through the
        // unchecked cast.
        var cachedView = viewCache[resId]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(resId)
            if (cachedView != null) {
                viewCache[resId] = cachedView
            }
        }
        return cachedView as T
    }

    private fun loadOffers() {
        // Resets to the loading state: shimmer shown, list and empty view hidden until a callback
        // arrives.
        findViewCached<ShimmerFrameLayout>(R.id.shimmer_offer_list)!!.visibility = View.VISIBLE
        findViewCached<RecyclerView>(R.id.rv_offer_list)!!.visibility = View.GONE
        findViewCached<View>(R.id.frg_no_data)!!.visibility = View.GONE

        moreModel.run {
            val manager = getController()
            // The !! throws if the service module has no moreModule.
            val offerList = manager.serviceModule.moreModule!!.getOfferList()
            // The call is enqueued with the listener as the callback target and then registered
            // with trackCall under this fragment's class name.
            offerList.enqueue(ApiCallback(this, 40))
            manager.trackCall(OfferListFragment::class.java.simpleName, offerList)
        }
    }
}
