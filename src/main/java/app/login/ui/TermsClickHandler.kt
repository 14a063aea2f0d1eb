/*
 * A function object called with the terms URL. It has the login fragment open a web view with a
 * fixed address and that URL, then logs a terms-click event sourced from the login screen.
 */
package app.login.ui

import app.util.AppUtils
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.Screen

class TermsClickHandler(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(termConditionUrl: String) {
        fragment.openMoreWebView("https://app.example/termsandconditions", termConditionUrl)
        AppUtils.logEvent(fragment.requireContext(),
            Event.TERMS_CLICK_EVENT.value,  mapOf(
                EventProperty.SOURCE.value to Screen.LOGIN.value
            )
        )
    }
}
