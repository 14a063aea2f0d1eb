/*
 * Starts the home screen's network calls and routes each result back to a HomeCallback view. Each
 * fetch method enqueues a call with an ApiCallback that carries a request code, then registers the
 * call with apiManager.trackCall under a class name. When a call succeeds, onSuccess switches on
 * that code to cast or convert the response and choose the view method. When any call fails,
 * onError forwards the failure to onMatchUpdate.
 */
package app.home.presenter

import app.home.callback.HomeCallback
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.convertObject
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import com.tornera.fantasy.api.model.home.response.sortByDate
import com.tornera.fantasy.api.model.home.response.sortByDateDesc
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Collections

class HomePresenter : KoinComponent, ApiCallback2<Any> {

    val apiManager: ApiManager by inject()
    var homeView: HomeCallback

    constructor(homeView: HomeCallback) : super() {
        this.homeView = homeView
    }

    /**
     * Orders matches by topMatch, highest first, because the arguments are swapped; compareValues
     * ranks null lowest, so null values sort last.
     */
    class TopMatchComparator : java.util.Comparator<MatchModel> {
        override fun compare(o1: MatchModel, o2: MatchModel): Int {
            return compareValues(o2.topMatch, o1.topMatch)
        }
    }

    override fun onSuccess(responseModel: Any, requestCode: Int, extra: Int) {
        when (requestCode) {
            23 -> {
                responseModel as ResMatchList
                // The date sort runs first, and Collections.sort is stable, so matches with equal
                // topMatch keep their date order after the second sort.
                responseModel.data?.sortByDate()
                if (null != responseModel.data && responseModel.data!!.size > 1) {
                    Collections.sort(responseModel.data!!, TopMatchComparator())
                }

                this.homeView.showLiveMatches(responseModel)
            }
            83 -> {
                responseModel as ResMatchList
                // Sorts in the opposite date direction from code 23.
                responseModel.data?.sortByDateDesc()
                this.homeView.showMatchList(responseModel)
            }
            58 -> {
                // This response is converted with convertObject rather than cast directly.
                val data = convertObject(responseModel, ResBannerList::class.java)
                this.homeView.showBanners(data)
            }
            81 -> {
                responseModel as ResNotificationList
                this.homeView.showNotifications(responseModel)
            }
            96 -> {
                // Code 96 comes from sendFcmToken, and its reply only reaches the view's generic
                // onResponseError.
                this.homeView.onResponseError(responseModel as BaseResponse)
            }
            80 -> {
                responseModel as ResNotificationCount
                this.homeView.showNotificationCount(responseModel)
            }
            84 -> {
                responseModel as ResStreamButtonVisibility
                this.homeView.showStreamButton(responseModel)
            }
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, extra: Int) {

        // A null message becomes an empty string; requestCode and extra let the view tell which
        // request failed.
        this.homeView.onMatchUpdate(error.message ?: "", requestCode, extra)
    }

    /**
     * Fetch notiications count
     */
    fun fetchNotificationCount(javaClass: Class<*>) {
        // The !! throws if homeModule is null, before anything is enqueued.
        val call = apiManager.serviceModule.homeModule!!.getNotificationCount()
        call.enqueue(ApiCallback(this, 80));
        apiManager.trackCall(javaClass.simpleName, call)
    }

    /**
     * Upcoming matches of sportsType; code 23 sorts them and hands them to showLiveMatches.
     */
    fun getUpcomingMatchList(sportsType: String) {
        val call = apiManager.serviceModule.homeModule!!.getUpcomingMatchList(sportsType)
        call.enqueue(ApiCallback(this, 23))
        // Tracks the call under the view's class name instead of a caller-supplied class.
        apiManager.trackCall(homeView.javaClass.simpleName, call)
    }

    fun sendFcmToken(token: String, javaClass: Class<*>) {
        // The token is sent as a JSON body under the key sPushToken.
        val call = apiManager.serviceModule.homeModule!!.sendFcmToken(apiManager.buildJsonBody("sPushToken", token))
        call.enqueue(ApiCallback(this, 96));
        apiManager.trackCall(javaClass.simpleName, call)
    }
}
