/*
 * Shows web content in a fragment's WebView: either a URL passed in the arguments or scorecard
 * HTML fetched through OfferApiListener. refreshData configures the WebView and wires the back
 * icon. If the network is up, it then shows progress and starts the loads. The presenter answers
 * through the MoreView callbacks. Only showScoreCard acts, passing its HTML to loadContent, and
 * the other callbacks are empty.
 */
package app.matchdetail.ui

import android.view.View
import android.webkit.WebSettings
import app.network3.NetworkChecker
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import kotlinx.android.synthetic.main.act_webview.*
import more.callback.MoreView
import offer.api.OfferApiListener
import org.koin.android.ext.android.getKoin

class WebViewFrag : app.base.BaseFragment2(), MoreView {

    /**
     * Returned by getScreenName.
     */
    val className: String = javaClass.simpleName

    /**
     * Built on first use, with this fragment as the view that receives its results.
     */
    private val presenter: OfferApiListener by lazy { OfferApiListener(this) }
    /**
     * Unsynchronised lazy init, so it is read only from refreshData.
     */
    private val networkChecker : NetworkChecker by lazy(LazyThreadSafetyMode.NONE) {getKoin().get<NetworkChecker>()}

    override fun refreshData() {

        // The toolbar is hidden, and iv_back provides the way out instead.
        my_toolbar.visibility = View.GONE
        try {
            webview.settings.javaScriptEnabled = true
            webview.settings.userAgentString =
                "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
            webview.settings.domStorageEnabled = true
            webview.settings.loadWithOverviewMode = true
            webview.settings.setSupportZoom(true)
            webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // The client is given this fragment so it can call back into it.
            webview?.webViewClient = PreviewWebViewClient(this)
        } catch (e: Exception) {
            hideProgressOnUiThread()
        }
        iv_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        // With no network, no progress is shown and nothing loads; an error message appears
        // instead.
        if (networkChecker.isNetworkAvailable()) {
            showProgressOnUiThread()
            val bundle = arguments
            // Each key is checked on its own, so when both are present both loads start.
            if(bundle != null){
                // "61" holds a URL to open, "84" an id whose scorecard is loaded
                if(bundle.getString("61") != null) {
                    loadContent(bundle.getString("61")!!,true)
                }
                if(bundle.getString("84") != null) {
                    presenter.loadScorecard(bundle.getString("84")!!, app.matchdetail.ui.WebViewFrag::class.java)
                }
            }
        } else {
            showErrorMessage( getString(R.string.error_internet_connection))
        }
    }

    /**
     * Sends a non-empty string to loadUrl when isURL is true, or renders it as UTF-8 HTML when it
     * is false. For example, loadContent("", true) only hides progress and leaves the page
     * untouched.
     */
    fun loadContent(response:String,isURL: Boolean){
        if(response.isNotEmpty() && isURL){
            webview.loadUrl(response)
        }else if(response.isNotEmpty() && !isURL){
            // Null base and history URLs, so the markup is rendered without a page address.
            webview.loadDataWithBaseURL(null, response, "text/html", "utf-8", null)

        }else{
            // empty response
            hideProgressOnUiThread()
        }
    }

    override fun showCss(resCss: ResCss) {

    }

    override fun showTabBar(errorMessage: String, backgroundColor: Int, statusBarColor: Int) {

    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {

    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun showScoreCard(response: ResScoreCard) {
        // A null data field is ignored, and the HTML is loaded as markup rather than as a URL.
        response.data?.let { loadContent(it,false) }
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {

    }

    override fun showOfferList(resOfferList: ResOfferList) {
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getScreenName(): String? {
        return className
    }

    override fun getLayoutId(): Int {
        return R.layout.act_webview
    }

    override fun getPageTag(): String? {
        return null
    }

}
