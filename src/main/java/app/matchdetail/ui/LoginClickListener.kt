/*
 * Handles clicks on the login button inside MyContestFragment's login layout, with three outcomes
 * tried in order. A button tagged "NoDataMyContest" closes the screen and posts a home redirect on
 * the EventBus. A logged-in user gets the tab behaviour below, and anyone else is sent to the
 * login activity.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.TextView
import app.session.UiEvent
import com.tornera.fantasy.R
import com.tornera.fantasy.Redirection
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.InnerLoginAct
import org.greenrobot.eventbus.EventBus

class LoginClickListener(private val fragment: MyContestFragment) : View.OnClickListener {

    override fun onClick(v: View) {

        // The tag is checked before login state, so a tagged button sends even a logged-in user
        // home. view!! throws if the fragment's view is already gone.
        if (fragment.view!!.findViewById<View>(R.id.layout_do_login).findViewById<TextView>(R.id.btn_login).tag == "NoDataMyContest") {
            fragment.activity?.onBackPressed()
            EventBus.getDefault().post(UiEvent.RedirectEvent(Redirection.HOME))

        } else if (fragment.networkHelper.isLoggedIn()) {
            // Only inside MatchDetailFragment does the pager jump to its first tab. Otherwise the
            // click does nothing.
            if (fragment.parentFragment is MatchDetailFragment){
                (fragment.parentFragment as MatchDetailFragment).view!!.findViewById<CustomViewPager>(R.id.vp_match_category).setCurrentItem(0)
            }
        } else {
            // Reached only when the tag is not the no-data marker and the user is not logged in.
            fragment.startActivity2(InnerLoginAct::class.java)
        }
    }
}
