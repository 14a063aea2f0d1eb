/*
 * Shows web pages for MoreWebViewAct and hides its progress indicator when a page finishes. Every
 * link the user taps is handed to another app through an ACTION_VIEW intent instead of loading in
 * this WebView.
 */
package app.dashboard.more.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tornera.fantasy.main.dashboard.more.MoreWebViewAct

import app.util.AppUtils

class MoreWebViewClient(val activity: MoreWebViewAct) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.hideProgress()
        AppUtils.log("onPageFinished$url")
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        try {
            request?.url?.toString()?.let {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(request.url.toString()))
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
        }

        // Returning true stops the WebView from loading the URL itself, even when the request was
        // null or startActivity threw.
        return true
    }

}
