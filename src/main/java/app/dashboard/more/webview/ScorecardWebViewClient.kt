/*
 * Hides ScorecardAct's progress indicator and logs the URL once a page finishes; link loading
 * keeps WebViewClient's default behaviour.
 */
package app.dashboard.more.webview

import android.webkit.WebView
import android.webkit.WebViewClient

import com.tornera.fantasy.main.dashboard.more.ScorecardAct

import app.util.log

class ScorecardWebViewClient(val activity: ScorecardAct) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        activity.hideProgress()
        log("onPageFinished$url")
    }

}
