/*
 * Declares the calls a home-screen data source makes back to its listener. Each show method
 * receives one parsed response: notifications, match lists, counts, banners or stream-button
 * visibility. onResponseError receives a failed BaseResponse.
 */
package app.home.callback

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility

interface HomeCallback {
    fun showNotifications(response: ResNotificationList)
    fun showMatchList(response: ResMatchList)
    fun showNotificationCount(response: ResNotificationCount)
    fun showLiveMatches(response: ResMatchList)
    /**
     * A live score change carries only the match id and both team scores, not a full response.
     */
    fun onMatchUpdate(matchId: String, teamAScore: Int, teamBScore: Int)
    fun showBanners(response: ResBannerList)
    fun showStreamButton(response: ResStreamButtonVisibility)
    fun onResponseError(response: BaseResponse)
}
