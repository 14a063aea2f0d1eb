/*
 * A row binder that does nothing with the given view, price and position.
 */
package app.contest.filter

import android.view.View
import com.tornera.fantasy.api.model.match_details.LeaguePrice

object EmptyRowBinder : (View, LeaguePrice, Int) -> Unit {
    override fun invoke(p1: View, p2: LeaguePrice, p3: Int) {

    }

}
