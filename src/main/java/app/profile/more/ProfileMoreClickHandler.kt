/*
 * Handles taps on rows of the profile more list, and only taps on the ll_main view act. The row is
 * recognised by comparing its title with localised string resources, so the titles must come from
 * the same resources in the current locale. The legal and info rows open a web view with the row
 * title as its heading, and the point system row launches PointSystemAct. A title that matches
 * nothing, or a tap on any other view id, does nothing.
 */
package app.profile.more

import android.view.View
import app.util.logEvent
import app.util.propertiesOf
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.api.model.profile.ProfileMoreModel
import com.tornera.fantasy.main.dashboard.more.PointSystemAct
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct

class ProfileMoreClickHandler(val activity: ProfileMoreAct) :
    (View, ProfileMoreModel, Int) -> Unit {

    override fun invoke(view: View, model: ProfileMoreModel, pos: Int) {
        when (view.id) {
            R.id.ll_main -> {
                // A when on a String compares with equals, so a title that differs only in case or
                // whitespace matches no branch.
                when (model.title) {
                    activity.getString(R.string.terms_condition) -> {
                        var title = activity.getString(R.string.terms_condition)
                        activity.openWebView(
                            "https://gameportal.example/termsandconditions",
                            title
                        )
                        // The event is logged after the page is opened, and it carries a single
                        // property that names the profile screen as its source.
                        logEvent(
                            activity,
                            Event.TERMS_CLICK_EVENT.value,
                            propertiesOf(
                                Pair(
                                    EventProperty.SOURCE.value,
                                    Screen.PROFILE.value
                                )
                            )
                        )
                    }

                    activity.getString(R.string.privacy_policy) -> {
                        var title = activity.getString(R.string.privacy_policy)


                        activity.openWebView(
                            "https://gameportal.example/privacypolicy",
                            title
                        )
                        // Privacy gets the same source property as terms, under its own event.
                        logEvent(
                            activity,
                            Event.PRIVACY_CLICK_EVENT.value,
                            propertiesOf(
                                Pair(
                                    EventProperty.SOURCE.value,
                                    Screen.PROFILE.value
                                )
                            )
                        )
                    }

                    // Responsible play and about us open their pages without logging any event.
                    activity.getString(R.string.responsible_play) -> {
                        var title = activity.getString(R.string.responsible_play)
                        activity.openWebView(
                            "https://gameportal.example/responsible-play",
                            title
                        )
                    }

                    activity.getString(R.string.more_option_about_us) -> {
                        var title = activity.getString(R.string.more_option_about_us)
                        activity.openWebView("https://gameportal.example/aboutus", title)
                    }

                    activity.getString(R.string.more_option_point_system) -> {
                        // 117 is the request code for the point system screen
                        activity.launchActivity(
                            PointSystemAct::class.java,
                            117
                        )
                    }
                }

            }

        }
    }
}
