/*
 * Rejects any league whose filterCategory appears in categories, so only leagues with unlisted
 * categories pass.
 */
package app.matchdetail.ui

import com.tornera.fantasy.api.model.match_details.LeaguesModel

class LeagueFilterPredicate(private val categories: ArrayList<Any?>) :
    (LeaguesModel) -> Boolean {

    override fun invoke(league: LeaguesModel): Boolean = categories.contains(league.filterCategory) == false

}
