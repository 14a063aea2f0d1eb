/*
 * Handles the captain screen's submit click at most once per second. It hides the keyboard,
 * updates the captain flags, validates the team, and then asks the hosting CreateTeamAct2 to
 * submit it.
 */
package app.createteam.captain

import android.view.View
import app.network3.hideKeyboard
import com.tornera.fantasy.main.create_team.CreateTeamAct2

class ThrottledClickListener(private val fragment: SelectCaptainFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        // Locking on the fragment makes the time check and the update one step, so two quick
        // clicks cannot both pass.
        synchronized(fragment) {
            // ignore clicks within a second of the last handled one
            if (fragment.startTimeMillis + 1000 < System.currentTimeMillis()) {
                // The time is recorded before validation, so a click that fails validation also
                // starts the one-second wait.
                fragment.startTimeMillis = System.currentTimeMillis()
                fragment.activity?.hideKeyboard()
                fragment.updateCaptainFlags()
                if (!fragment.validateTeamInput()) return
                val caller = fragment.activity
                (caller as? CreateTeamAct2)?.submitTeam()
            }
        }
    }

}
