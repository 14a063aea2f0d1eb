/*
 * No-op HomeCallback: every home API result, error and match update passed to it is dropped.
 */
package app.dashboard.listeners

import app.home.callback.HomeCallback
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility

/**
 * Each override has an empty body, so handing this object to a home API caller discards
 * notifications, match lists, live matches, banners and the stream-button state alike.
 */
class HomeApiCallbacks : HomeCallback {
    override fun showNotifications(response: ResNotificationList) {
        // empty
    }

    override fun showMatchList(resMatchList: ResMatchList) {
        // empty
    }

    override fun showNotificationCount(response: ResNotificationCount) {
        // empty
    }

    override fun showLiveMatches(resMatchList: ResMatchList) {
        // empty
    }

    override fun showBanners(resBannerList: ResBannerList) {
        // empty
    }

    override fun showStreamButton(response: ResStreamButtonVisibility) {
        // empty
    }

    /**
     * Errors are dropped too, and no message is shown.
     */
    override fun onResponseError(response: BaseResponse) {
        // empty
    }

    override fun onMatchUpdate(errorMessage: String, code: Int, subCode: Int) {
        // empty
    }
}
