/*
 * Hides the owning WebViewFrag's progress indicator when a page finishes loading and logs the
 * loaded URL.
 */
package app.matchdetail.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.AppUtils

class PreviewWebViewClient(private val owner: WebViewFrag) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        owner.hideProgressOnUiThread()
        AppUtils.printLog("onPageFinished" + url)
    }
}
