/*
 * Shows the terms-and-conditions HTML of the leaderboard category held by the hosting
 * LeaderboardDetailAct, styled with CSS fetched from the server. refreshData stores that HTML,
 * prepares the WebView and asks OfferApiListener for the condition CSS. The reply comes back
 * through the MoreView callbacks: showCss, or showTabBar with code 501, puts the stored HTML into
 * the WebView. The progress shown before the request is hidden by either callback, or by
 * WebPageFinishedClient once the page finishes.
 */
package app.leaderboard.ui

import android.annotation.SuppressLint
import android.webkit.WebSettings
import app.base.BaseFragment2
import app.util.ScreenNames
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.CssType
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import com.tornera.fantasy.helper.custom.CustomWebView
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct
import more.callback.MoreView
import offer.api.OfferApiListener

@Suppress("unused")
class ConditionsFragment : BaseFragment2(), MoreView {

    private val simpleName = ConditionsFragment::class.java.simpleName
    private var tag: String? = null
    /**
     * Set in refreshData and read in loadStyledHtml, so the CSS reply has to arrive after
     * refreshData has run.
     */
    private var termsHtml: String? = null

    /**
     * Created on first use, with this fragment as the MoreView that receives the API replies.
     */
    private val offerListener by lazy { OfferApiListener(this) }

    override fun getLayoutId(): Int {
        return R.layout.frag_conditionds
    }
    override fun onResume() {
        super.onResume()
        tag = ScreenNames.screenNameOf(ConditionsFragment::class.java)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun refreshData() {
        // The cast throws if the fragment is hosted by any other activity.
        val act : LeaderboardDetailAct = activity as LeaderboardDetailAct
        val category = act.category
        // With no category the HTML stored earlier is kept, and a category with null HTML stores
        // an empty string.
        if (category != null) {
            termsHtml = category.termsConditionsHtml ?: ""
        }
        // A failure while finding or setting up the WebView only hides the progress, and the CSS
        // request below still runs.
        try {
            val mSettings = requireView().findViewById<CustomWebView>(R.id.webview).settings
            mSettings.setJavaScriptEnabled(true)
            mSettings.setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0")
            mSettings.setDomStorageEnabled(true)
            mSettings.setLoadWithOverviewMode(true)
            mSettings.setSupportZoom(true)
            mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            requireView().findViewById<CustomWebView>(R.id.webview)?.webViewClient = WebPageFinishedClient(page = this)
        } catch (e: Exception) {
            hideProgressOnUiThread()
        }
        showProgressOnUiThread()
        offerListener.loadCss(CssType.Condition.type, ConditionsFragment::class.java)
    }

    fun loadStyledHtml(css : String) {
        // The CSS goes into a style element placed ahead of the stored HTML, which is loaded with
        // no base URL.
        requireView().findViewById<CustomWebView>(R.id.webview).loadDataWithBaseURL(null,
        "<style> $css </style> $termsHtml", "text/html", "UTF-8", null)
    }

    override fun showCss(resCss: ResCss) {
        hideProgressOnUiThread()
        loadStyledHtml(resCss.data?.content ?: "")
    }

    override fun showScoreCard(response: ResScoreCard) {

    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {

    }

    override fun showOfferList(resOfferList: ResOfferList) {

    }

    override fun getScreenName(): String {
        return simpleName
    }

    override fun getPageTag(): String? {
        return tag
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showTabBar(errorMessage :String, code : Int, apiId: Int) {
        hideProgressOnUiThread()
        // On code 501 the HTML is still shown, with no CSS; any other code leaves the WebView
        // unchanged.
        if (code == 501) {
            loadStyledHtml("")
        }
    }
}
