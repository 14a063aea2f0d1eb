/*
 * A function object that is called with the privacy URL. It passes a fixed address and that URL to
 * the login fragment's openMoreWebView, then logs a privacy-click event with the login screen as
 * its source.
 */
package app.login.ui

import app.util.AppUtils
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.Screen

class PrivacyClickHandler(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(privacyUrl: String) {
        fragment.openMoreWebView("https://app.example/privacypolicy", privacyUrl)
        AppUtils.logEvent(fragment.requireContext(),
            Event.PRIVACY_CLICK_EVENT.value,  mapOf(
                EventProperty.SOURCE.value to Screen.LOGIN.value
            )
        )
    }
}
