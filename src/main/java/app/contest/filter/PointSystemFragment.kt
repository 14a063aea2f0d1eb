/*
 * Shows a format's point system in a list with sticky headers. refreshData sets up the list and
 * sends the request, and the answer comes back through MoreView callbacks. On success,
 * pointSystems is refilled in place and the adapter is notified, which also lets the empty-state
 * observer toggle frg_no_data. On an error, the loading shimmer is hidden instead. The remaining
 * MoreView methods are left empty.
 */
package app.contest.filter

import android.view.View
import android.widget.TextView
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.network2.ApiCallback
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import kotlinx.android.synthetic.main.frg_point_system.*
import more.callback.MoreView
import offer.api.OfferApiListener
import ui.sections.StickyHeaderDecoration

class PointSystemFragment : BaseFragment2(), MoreView {
    private val tag = PointSystemFragment::class.java.simpleName
    /**
     * The adapter is handed this same list, so replacing its contents in place is how new data
     * reaches the screen.
     */
    val pointSystems: ArrayList<PointSystem> = ArrayList()
    private var format: String = ""
    private lateinit var moreModel: OfferApiListener

    override fun getLayoutId(): Int {
        return R.layout.frg_point_system
    }

    override fun refreshData() {
        frg_no_data.findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_found)

        // The format comes from argument "30"; missing arguments or a missing key yield an empty
        // string.
        format = arguments?.getString("30", "") ?: ""
        moreModel = OfferApiListener(this)
        rv_point_system.adapter = ItemAdapter(
            R.layout.row_point_system,
            pointSystems,
            PointSystemBinder
        )
        val sh = StickyHeaderDecoration(
            false,
            PointSystemHeaderProvider(
                this
            )
        )
        rv_point_system.addItemDecoration(sh)

        rv_point_system.adapter?.registerAdapterDataObserver(
            PointSystemEmptyObserver(
                this
            )
        )
        // Loading state: the shimmer is shown, and the list and empty message stay hidden until a
        // callback answers.
        shimmer_point_system.visibility = View.VISIBLE
        rv_point_system.visibility = View.GONE
        frg_no_data.visibility = View.GONE

        // Requests the point system of the format; the answer comes back to moreModel
        val apiManager = moreModel.getController()
        val pointsSystem = apiManager.serviceModule.pointsModule!!.getPointsSystem(format)
        pointsSystem.enqueue(ApiCallback(moreModel, 77))
        // The call is registered with the controller under this class's simple name.
        apiManager.addCall(PointSystemFragment::class.java.simpleName, pointsSystem)
    }

    override fun getPageTag(): String? {
        return null
    }

    override fun showCss(resCss: ResCss) {
    }

    /**
     * Error path: shows the message and reveals the list, which still holds whatever data it had
     * before.
     */
    override fun showTabBar(errorMessage: String, errorType: Int, errorCode: Int) {
        showErrorMessage(errorMessage)
        shimmer_point_system?.visibility = View.GONE
        rv_point_system?.visibility = View.VISIBLE
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
        // Clearing and then adding keeps the same list object the adapter holds.
        // notifyDataSetChanged also runs the empty observer, so an empty result shows frg_no_data.
        pointSystems.clear()
        pointSystems.addAll(pointSystemList)
        rv_point_system.adapter?.notifyDataSetChanged()
        shimmer_point_system.visibility = View.GONE
        rv_point_system.visibility = View.VISIBLE
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showOfferList(resOfferList: ResOfferList) {
    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    override fun getScreenName(): String {
        return tag
    }
}
