/*
 * Hides the ConditionsFragment's progress once the WebView finishes a page, then logs the finished
 * URL.
 */
package app.leaderboard.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppUtils

class WebPageFinishedClient(
    private val page : ConditionsFragment
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        page.hideProgressOnUiThread()
        AppUtils.log("onPageFinished$url")
    }
}
