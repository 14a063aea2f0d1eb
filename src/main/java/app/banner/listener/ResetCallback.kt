/*
 * Refresh hook whose refresh call clears the team-creation activity's current selections through
 * resetSelections.
 */
package app.banner.listener

import app.network3.Refreshable
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct

class ResetCallback(val activity: CreateTeamsAct) : Refreshable {
  override fun refresh() {
    activity.resetSelections()
  }
}
