/*
 * Displays web content for a screen whose title, inline HTML, site key or URL arrive as intent
 * extras. Init configures the web view and, when a network is available, reads the extras. Inline
 * content or a URL is stored and the common CSS is requested; a site key starts a request whose
 * response stores content and then requests the CSS. When the CSS arrives, loadContent renders
 * inline content wrapped in a style block, or otherwise loads the URL without it, so display waits
 * on the CSS request finishing or failing.
 */
package com.tornera.fantasy.main.dashboard.more

import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseActivity
import app.network2.ApiCallback
import app.dashboard.more.webview.MoreWebViewBackListener
import app.dashboard.more.webview.MoreWebViewClient
import offer.api.OfferApiListener
import more.callback.MoreView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.CssType
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import com.tornera.fantasy.helper.custom.CustomWebView

class MoreWebViewAct : BaseActivity(), MoreView {

    /**
     * Created in init before any extra triggers a request; both the CSS and site-content calls go
     * through it.
     */
    private lateinit var moreModel: OfferApiListener
    private var siteKey: String? = null
    private var webViewTitle: String? = null
    private var webViewURL: String? = null
    private var webViewContent: String? = null
    override fun getLayoutId(): Int = R.layout.act_webview

    override fun getCacheKey(): String = MoreWebViewAct::class.java.simpleName

    override fun getScreenName(): String? = null

    override fun showCss(resCss: ResCss) {
        hideProgress()
        loadContent(resCss.data?.content.orEmpty())
    }


    private fun fetchCommonCss() {
        moreModel.loadCss(CssType.Common.type, this::class.java)
    }

    /**
     * Inline content takes priority over a URL, and the CSS is applied only to inline content.
     * With neither set, the progress indicator is just hidden.
     */
    private fun loadContent(css: String) {
        webViewContent?.let {
            if (it.isNotEmpty()) {
                findViewById<CustomWebView>(R.id.webview).loadDataWithBaseURL(null,
                        "<style> $css </style> $it", "text/html",
                        "UTF-8", null)
                return
            }
        }

        webViewURL?.let {
            if (it.isNotEmpty()) {
                with(findViewById<CustomWebView>(R.id.webview)) {
                    loadUrl(it)
                }
                return
            }
        }

        hideProgress()
    }

    /**
     * On failure the message is shown; for error code 501, content is still rendered, with no CSS.
     */
    override fun showTabBar(error: String, errorCode: Int, from: Int) {
        hideProgress()
        showErrorMessage(error)
        if (errorCode == 501) {
            loadContent("")
        }
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
        // A response without contents leaves any earlier content in place, and the CSS is
        // requested either way.
        resSiteContent.data?.contents?.let {
            webViewContent = it
        }
        fetchCommonCss()
    }


    override fun init() {
        moreModel = OfferApiListener(this)

        // Any exception while configuring the web view only hides progress; init goes on to the
        // back button and the extras.
        try {
            with((findViewById<CustomWebView>(R.id.webview)).settings) {
                javaScriptEnabled = true
                userAgentString = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
                domStorageEnabled = true
                loadWithOverviewMode = true
                setSupportZoom(true)
                // Pages are always fetched from the network rather than from the WebView cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
            }


            findViewById<CustomWebView>(R.id.webview)?.webViewClient = MoreWebViewClient(this)
        } catch (e: Exception) {
            hideProgress()
        }

        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(MoreWebViewBackListener(this))

        // Without a network the extras are never read, so no title or content is loaded.
        if (!connectivity.value.isNetworkAvailable()) {
            showErrorMessage(getString(R.string.error_internet_connection))
            return
        }

        showProgress()

        intent?.extras?.let {
            it.getString("27")?.let { title ->
                webViewTitle = title
                findViewById<AppCompatTextView>(R.id.txt_title).text = webViewTitle
                // The title also forms the navigation tag passed to navigateTo.
                navigateTo("WebView_$webViewTitle")
            }

            it.getString("28")?.let { content ->
                webViewContent = content
                fetchCommonCss()
            }
            it.getString("35")?.let { siteKey ->
                this.siteKey = siteKey
                // request the page content for this key and keep the call under this screen's tag
                val apiManager = moreModel.getController()
                val moreModule = apiManager.serviceModule.moreModule!!
                val siteContent = moreModule.getSiteContent(siteKey)
                siteContent.enqueue(ApiCallback(moreModel, 50))
                apiManager.addCall(MoreWebViewAct::class.java.simpleName, siteContent)
            }

            it.getString("61")?.let { url ->
                webViewURL = url
                fetchCommonCss()
            }
        }
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    override fun showOfferList(resOfferList: ResOfferList) {
    }

}
