/*
 * Shows a match scorecard as HTML inside a web view. `init` sets the title, configures the web
 * view and back button, and then, if the network is up, shows progress and asks the presenter for
 * the scorecard using the match id from the intent extras. `showScoreCard` loads the returned HTML
 * string into the same web view. Views are looked up through a per-activity id cache, and the
 * other `MoreView` callbacks do nothing on this screen.
 */
package com.tornera.fantasy.main.dashboard.more

import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity
import app.dashboard.more.webview.ScorecardBackListener
import app.dashboard.more.webview.ScorecardWebViewClient
import offer.api.OfferApiListener
import more.callback.MoreView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import com.tornera.fantasy.helper.custom.CustomWebView
import java.util.ArrayList

class ScorecardAct : BaseActivity(), MoreView {
    override fun init() {
        (findCachedView(R.id.txt_title) as AppCompatTextView).text =
            getString(R.string.scorecard)

        // If any settings call throws, the rest of this block is skipped, including installing
        // `ScorecardWebViewClient`, but back-button setup and loading still continue.
        try {
            val webSettings: WebSettings =
                (findCachedView(R.id.webview) as CustomWebView).settings
            webSettings.javaScriptEnabled = true
            // A fixed desktop browser user agent is sent with every request the web view makes,
            // instead of the device default.
            webSettings.userAgentString = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            // `LOAD_NO_CACHE` makes every resource come from the network, so a reopened scorecard
            // never shows cached content.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            (findCachedView(R.id.webview) as CustomWebView?)?.webViewClient =
                ScorecardWebViewClient(this)
        } catch (e: Exception) {
            hideProgress()
        }
        (findCachedView(R.id.iv_back) as AppCompatImageView).setOnClickListener(ScorecardBackListener(this))
        // Without a network, only an error message is shown; no progress indicator appears and no
        // request is made.
        if (connectivity.value.isNetworkAvailable()) {
            showProgress()
            val args = intent
            if (args != null) {
                val extras = args.extras
                if (extras != null) {
                    // match id extra
                    val matchId = extras.getString("84", "")
                    // Because `getString` is given a default, a missing extra yields an empty
                    // string rather than null, and that empty id is still sent to the presenter.
                    if (matchId != null) {
                        presenter.loadScorecard(matchId, ScorecardAct::class.java)
                    }
                }
            }
        } else {
            showErrorMessage(getString(R.string.error_internet_connection))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scorecard
    }


    /**
     * A null payload is ignored entirely, and an empty one only hides progress; for non-empty
     * HTML, hiding progress is not done here.
     */
    override fun showScoreCard(response: ResScoreCard) {
        val scoreCardData = response.data
        if (scoreCardData != null) {
            if (scoreCardData.isNotEmpty()) {
                (findCachedView(R.id.webview) as CustomWebView).loadDataWithBaseURL(
                    null,
                    scoreCardData,
                    "text/html",
                    "utf-8",
                    null
                )
            } else {
                hideProgress()
            }
        }
    }



    private val simpleName = ScorecardAct::class.java.simpleName
    override fun getScreenName(): String? = null
    override fun getCacheKey(): String = simpleName
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findCachedView(cacheKey: Int): T {
        val map = viewCache
        var view = map[cacheKey]
        if (view == null) {
            view = findViewById(cacheKey) // always on Activity

            if (view != null) {
                map[cacheKey] = view
            }
        }
        return view as T
    }

    /**
     * This cache is filled by `findCachedView` and never cleared by this class, so entries live as
     * long as the activity.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * The presenter is created on first use, which is the `loadScorecard` call in `init`, and
     * receives this activity as its view.
     */
    private val presenter by lazy { OfferApiListener(this) }

    companion object {
        const val NO_ID = 0
    }


    /**
     * The remaining `MoreView` callbacks are left empty because this screen only uses
     * `showScoreCard`.
     */
    override fun showTabBar(errorMessage: String, id: Int, total: Int) {
    }

    override fun showCss(resCss: ResCss) {

    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    override fun showOfferList(resOfferList: ResOfferList) {

    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {

    }

}
