/*
 * Clears the description screen's progress indicator once the web view finishes loading the offer
 * HTML, using both of the fragment's hide calls, and logs the URL.
 */
package app.more.complaint

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppUtils

/**
 * Offer Web View Client
 *
 */
class OfferWebViewClient(private val fragment: OfferDescriptionFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.hideProgress()
        fragment.hideProgressOnUiThread()
        AppUtils.logDebug("onPageFinished$url",null)
    }

}
