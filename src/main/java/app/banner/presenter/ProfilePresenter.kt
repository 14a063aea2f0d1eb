/*
 * Fetches the profile and routes profile, base-response and leaderboard results to a
 * LeaderboardView, while counting requests in flight to drive the progress indicator of
 * BaseFragment2 views. fetchProfile increments the count and each success or error decrements it.
 */
package app.banner.presenter

import app.banner.view.LeaderboardView
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BaseFragment2
import app.network2.ApiCallback
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network2.ProfileFetchCallback
import app.network3.convertObject
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResProfile

class ProfilePresenter(private val view: LeaderboardView) : ApiCallback2<Any> {

    /**
     * Example: two requests started gives 2; the first success leaves 1 and keeps progress shown,
     * the second reaches 0 and hides it.
     */
    var requestCount = 0

    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        requestCount--
        when (requestCode) {
            9 -> view.onProfileUpdated(responseModel as ResProfile)
            11 -> {
                view.onBaseResponse(convertObject(
                    responseModel,
                    BaseResponse::class.java
                ))
            }
            38->{
                view.onLeaderboard(responseModel as ResLeaderShipBoard)
            }
        }
        if (requestCount == 0 && view is BaseFragment2) {
            (view as BaseFragment2).hideProgressOnUiThread()
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        // Errors hide progress at once, whatever the remaining count.
        requestCount--
        if (view is BaseFragment2) {
            (view as BaseFragment2).hideProgress()
            (view as BaseFragment2).showErrorMessage(error.message ?: "")
        }
        view.onMatchUpdate(error.message?:"", requestCode, tagClass)
    }

    fun fetchProfile(javaClass: Class<*>) {
        requestCount++
        val api = apiHelper
        // The response goes to ProfileFetchCallback, not straight to this presenter, under code 9.
        val callback = ProfileFetchCallback(api,javaClass,this)
        val module = api.serviceModule.profileModule!!
        val call = module.getProfileInfo()
        call.enqueue(ApiCallback(callback, 9))
        api.trackCall(javaClass.simpleName, call)
    }

    /**
     * A view that is neither BaseFragment2 nor BaseActivity is cast to BaseFragment, so any other
     * view type throws ClassCastException.
     */
    val apiHelper: ApiManager
        get() =
            when (view) {
                is BaseFragment2 -> (view as BaseFragment2).preferenceStore
                is BaseActivity -> (view as BaseActivity).getCache()
                else -> (view as BaseFragment).preferenceStore
            }
}
