/*
 * Connects the private-league API calls to PrivateLeagueView. Successes are dispatched by request
 * code to the matching show method, and all errors go to onMatchUpdate with their codes. The
 * ApiManager is taken afresh on each access from the view, as a fragment's preferenceStore or an
 * activity's getCache.
 */
package app.matchdetail.presenter

import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.match_details.response.ResCreatePrivateContest
import com.tornera.fantasy.api.model.private_league.response.ResCalculateEntryFee
import com.tornera.fantasy.api.model.private_league.response.ResContestCodeCheck
import com.tornera.fantasy.api.model.private_league.response.ResPrivateLeagueValidation
import com.tornera.fantasy.api.model.private_league.response.ResWinningBreakup

import app.base.BaseAct
import app.base.BaseFrag
import app.network2.ApiCallback2
import app.network2.ApiManager
import app.network3.convertObject
import app.privateleague.view.PrivateLeagueView

class PrivateLeaguePresenter(var privateLeagueView: PrivateLeagueView) :
    ApiCallback2<Any> {

    /**
     * Routes each response by request code. Only 55 goes through convertObject; the others are
     * cast directly and throw ClassCastException on a mismatched type. Unlisted codes are ignored.
     */
    override fun onSuccess(responseModel: Any, requestCode: Int, subCode: Int) {
        // Each branch passes the response typed for that request; the codes are matched as plain
        // integers.
        when (requestCode) {
            // convertObject builds a ResContestCodeCheck from the raw response rather than casting
            // it.
            55 -> {
                privateLeagueView.showContestCodeCheck(
                    convertObject(responseModel, ResContestCodeCheck::class.java)
                )
            }
            95 -> {
                privateLeagueView.showLeagueValidation(responseModel as ResPrivateLeagueValidation)
            }
            // The casts here and below assume the response already has the type for its code.
            54 -> privateLeagueView.showPrivateContestCreated(responseModel as ResCreatePrivateContest)
            53 -> privateLeagueView.showWinningBreakup(responseModel as ResWinningBreakup)
            52 -> privateLeagueView.showEntryFee(responseModel as ResCalculateEntryFee)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, subCode: Int) {
        // A null error message reaches the view as an empty string.
        privateLeagueView.onMatchUpdate(error.message ?: "", requestCode, subCode)
    }

    /**
     * A view that is not a BaseFrag is cast to BaseAct, so any other implementation throws
     * ClassCastException.
     */
    fun getBaseView():ApiManager = when(privateLeagueView) {
        is BaseFrag -> (privateLeagueView as BaseFrag).preferenceStore
        else -> (privateLeagueView as BaseAct).getCache()
    }

    /**
     * A getter, not a stored value: each read calls getBaseView again.
     */
    val apiManager: ApiManager
        get() = getBaseView()
}
