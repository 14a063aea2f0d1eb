/*
 * Callbacks a private league presenter uses to return results to its screen, with one method per
 * response type and failures sent to onMatchUpdate.
 */
package app.privateleague.view

import com.tornera.fantasy.api.model.match_details.response.ResCreatePrivateContest
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResContestCodeCheck
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup

/**
 * Screen contract for private leagues. The presenter calls exactly one of these per finished
 * request.
 */
interface PrivateLeagueView {
    /**
     * Receives every failure, with the request and sub codes of the call that failed.
     */
    fun onMatchUpdate(message: String, requestCode: Int, subCode: Int)
    fun showEntryFee(matchDetail: ResCalculateEntryFee)
    /**
     * WinningBreakupFragment uses only the breakup, creation and failure callbacks; its other
     * implementations are empty.
     */
    fun showWinningBreakup(winningBreakup: ResWinningBreakup)
    fun showPrivateContestCreated(contestCreatedResponse: ResCreatePrivateContest)
    fun showLeagueValidation(validationResponse: ResPrivateLeagueValidation)
    fun showContestCodeCheck(contestCodeCheck: ResContestCodeCheck)
}
