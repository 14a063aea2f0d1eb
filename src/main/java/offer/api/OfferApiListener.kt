/*
 * Routes API results to a MoreView by request code. loadCss and loadScorecard enqueue calls
 * through ApiCallback tagged with codes 501 and 102. Each call is registered with the ApiManager
 * under the caller's class name. onSuccess casts the response to the type that matches its code
 * before handing it on. Code 77 is parsed here from raw JSON into a sorted PointSystem list. Every
 * error, whatever its code, goes to showTabBar with the message, request code and error code.
 */
package offer.api

import com.google.gson.JsonElement
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import app.base.BaseAct
import app.base.BaseFrag
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.convertObject
import app.network3.getJsonArray
import app.network3.getJsonStringOrEmpty
import app.util.AppUtils
import more.callback.MoreView

/**
 * Offer API Listener
 *
 */
class OfferApiListener(private val view: MoreView) : ApiCallback2<Any> {

    /**
     * Each cast relies on the request code having been enqueued with its matching response type;
     * an unknown code is ignored.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, errorCode: Int) {
        when (requestCode) {
            501 -> {
                view.showCss(responseModel as ResCss)
            }

            50 -> {
                view.showSiteContent(responseModel as ResSiteContent)
            }

            39 -> {
                view.showStaticContent(responseModel as ResStaticContent)
            }

            40 -> {
                view.showOfferList(responseModel as ResOfferList)
            }

            102 -> {
                view.showScoreCard(responseModel as ResScoreCard)
            }

            77 -> {
                val pointSystemList = ArrayList<PointSystem>()
                val response = responseModel as JsonElement
                // Each data entry has one of two shapes: with nPoint it maps directly to one
                // PointSystem, and with aPoint it expands into one entry per range. Entries with
                // neither key are dropped.
                for (item in response.getJsonArray("data")) {
                    val element = item.asJsonObject
                    try {
                        if (element.has("nPoint")) {
                            val nElement = element.has("nPoint")
                            pointSystemList.add(
                                convertObject(element, PointSystem::class.java)
                            )
                        } else if (element.has("aPoint")) {
                            // One entry per range, sharing the parent's key and name
                            for (points in element.getJsonArray("aPoint")) {
                                // For example, an entry with sKey K and two aPoint ranges adds two
                                // PointSystem objects with key K, each with its own minimum value,
                                // range bounds and bonus.
                                val pItem = points.asJsonObject
                                val np = PointSystem()
                                np.key = element.getJsonStringOrEmpty("sKey")
                                np.name =
                                    element.getJsonStringOrEmpty("sName")
                                np.minimumValue = pItem.getJsonStringOrEmpty("nMinValue")
                                np.attributeRangeFrom = pItem.getJsonStringOrEmpty("nRangeFrom")
                                np.attributeRangeTo = pItem.getJsonStringOrEmpty("nRangeTo")
                                np.bonus = pItem.getJsonStringOrEmpty("nBonus")
                                np.point = null
                                pointSystemList.add(np)
                            }
                        }
                    } catch (e: Exception) {
                        // A malformed entry is printed and skipped, so the remaining entries still
                        // load.
                        e.printStackTrace()
                    }
                }
                // Sorting happens after both shapes are merged, so expanded range entries and
                // direct entries are ordered together by PointSystemComparator.
                AppUtils.sortList(pointSystemList, PointSystemComparator.INSTANCE)
                view.showPointSystems(pointSystemList)
            }

            else -> {}
        }
    }

    override fun onError(responseError: ResponseError, requestCode: Int, errorCode: Int) {
        view.showTabBar(responseError.message ?: "", requestCode, errorCode)

    }

    fun loadCss(key: String, javaClass: Class<*>) {
        val controller = getController()
        // The !! throws if the service module has no more module configured.
        val moreService = controller.serviceModule.moreModule!!
        val call = moreService.getCss(key)
        call.enqueue(ApiCallback(this, 501))
        controller.trackCall(javaClass.simpleName, call)
    }

    fun getController(): ApiManager {
        // The view must be a BaseFrag or a BaseAct; any other MoreView fails the cast.
        return if (view is BaseFrag) {
            view.preferenceStore
        } else {
            (view as BaseAct).getCache()
        }
    }

    fun loadScorecard(matchId: String, javaClass: Class<*>) {
        val controller = getController()
        val home = controller.serviceModule.homeModule!!
        val call = home.viewScorecard(matchId)
        call.enqueue(
            ApiCallback(
                this, 102
            )
        )
        controller.trackCall(javaClass.simpleName, call)
    }

}
