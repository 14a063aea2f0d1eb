/*
 * Screen contract for receiving a loaded match list or an error.
 */
package app.match.view

import com.tornera.fantasy.api.model.home.response.ResMatchList

interface MatchListView {

    fun showError(error: String, request: Int, what: Int)

    fun showMatches(response: ResMatchList)
}
