/*
 * Refresh hook for CreateTeamsAct whose refresh call asks the activity to navigate back.
 */
package app.banner.listener

import app.network3.Refreshable
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct

class ReloadCallback(val activity: CreateTeamsAct) : Refreshable {
  override fun refresh() {
    activity.navigateBack()
  }
}
