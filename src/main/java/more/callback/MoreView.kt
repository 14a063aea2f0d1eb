/*
 * Callback interface a screen implements to receive results: style data, a tab-bar user summary,
 * static and site content, point-system rules, offer lists and score cards, each through its own
 * show method.
 */
package more.callback

import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem

interface MoreView {
    fun showCss(resCss: ResCss)
    fun showTabBar(userName: String, profilePic: Int, coins: Int)
    fun showStaticContent(resStaticContent: ResStaticContent)
    fun showPointSystems(list: java.util.ArrayList<PointSystem>)
    fun showOfferList(resOfferList: ResOfferList)
    fun showSiteContent(resSiteContent: ResSiteContent)
    fun showScoreCard(resScoreCard: ResScoreCard)
}
