/*
 * Shows one offer's title, image, short description and HTML details in a web view. refreshData
 * reads the OfferModel from the arguments and fills the text views. When details exist, it asks
 * OfferApiListener for the common CSS, and the listener calls back either showCss on success or
 * showTabBar on failure. Both paths feed loadHtml, which puts the CSS in front of the details as a
 * style block. The progress shown in refreshData is cleared directly when there are no details, or
 * by OfferWebViewClient once the page finishes. offerModel is lateinit and is set only in
 * refreshData, so loadHtml must not run before it.
 */
package app.more.complaint

import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.util.AppUtils
import app.util.ScreenNames
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.more.OfferModel
import com.tornera.fantasy.api.model.more.response.CssType
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import app.base.BaseFrag
import com.tornera.fantasy.helper.custom.CustomWebView
import more.callback.MoreView
import offer.api.OfferApiListener

/**
 * Offer Description Fragment
 *
 */
class OfferDescriptionFragment : BaseFrag(), MoreView {

    private val className: String = OfferDescriptionFragment::class.java.simpleName

    private val logTag: String? = ScreenNames.screenNameOf(OfferDescriptionFragment::class.java)

    private lateinit var offerModel: OfferModel

    /**
     * Lazy, so the listener is built on the first CSS request and holds this fragment as the
     * MoreView that receives its callbacks.
     */
    private val apiHandler: OfferApiListener by lazy { OfferApiListener(this) }

    override fun getScreenName(): String = className

    override fun getPageTag(): String? = logTag

    override fun getLayoutId(): Int {
        return R.layout.frag_offer_description
    }

    override fun refreshData() {
        requireView().findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(
            WebContentBackListener(
                this
            )
        )
        showProgressOnUiThread()
        val webSettings = requireView().findViewById<CustomWebView>(R.id.webview).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.setSupportZoom(true)
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // This client hides the progress once the HTML finishes loading, which ends the indicator
        // shown just above.
        requireView().findViewById<CustomWebView>(R.id.webview).webViewClient =
            OfferWebViewClient(this)

        if (arguments != null) {
            // Both checks must pass before anything renders; with no arguments, or no offer under
            // this key, none of the views are filled.
            if (requireArguments().getSerializable("29") != null) {
                offerModel =
                    requireArguments().getSerializable("29") as OfferModel
                // title is reused: first for the offer title, then overwritten with the short
                // description further down.
                var title: String?
                offerModel.also {
                    title = it.title
                    requireView().findViewById<AppCompatTextView>(R.id.tv_offer_title).text = title
                    requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = title
                    AppUtils.loadImage(
                        requireView().findViewById(R.id.iv_offer),
                        it.offerImg1,
                        null,
                        R.drawable.ic_placeholder,
                        isCenterCrop = false,
                        imageCornerRadius = 10
                    )
                }

                // Without offer details there is nothing to style, so no CSS is requested
                if (offerModel.offerDetails.isNullOrEmpty()) {
                    hideProgressOnUiThread()
                    hideProgress()
                } else {
                    apiHandler.loadCss(CssType.Common.type, this.javaClass)
                }

                title = offerModel.shortDescription
                requireView().findViewById<AppCompatTextView>(R.id.tv_offer_description).text = title
                requireView().findViewById<AppCompatTextView>(R.id.tv_offer_description).visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * Uses a null base URL with the CSS as a style block ahead of the details; an empty css gives
     * an empty style element, so the details show unstyled.
     */
    private fun loadHtml(css: String) {
        requireView().findViewById<CustomWebView>(R.id.webview).loadDataWithBaseURL(
            null,
            "<style> $css </style> " + offerModel.offerDetails,
            "text/html",
            "UTF-8",
            null
        )
        requireView().findViewById<CustomWebView>(R.id.webview).visibility = View.VISIBLE
    }

    override fun showCss(response: ResCss) {
        hideProgressOnUiThread()
        // A response without data content falls back to an empty string, so the details still
        // load.
        loadHtml(response.data?.content ?: "")
    }

    /**
     * Receives every error that OfferApiListener reports; only the CSS request code is acted on
     * here.
     */
    override fun showTabBar(response: String, type: Int, result: Int) {
        hideProgressOnUiThread()
        // A failed CSS request still shows the offer details, unstyled
        if (type == 501) {
            loadHtml("")
        }
    }

    override fun showStaticContent(response: ResStaticContent) {
    }

    override fun showPointSystems(list: ArrayList<PointSystem>) {
    }

    override fun showOfferList(response: ResOfferList) {
    }

    override fun showSiteContent(response: ResSiteContent) {
    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
