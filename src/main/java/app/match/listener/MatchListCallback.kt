/*
 * Forwards match list responses to a MatchListView. A successful request 24 is converted to
 * ResMatchList and shown, other request codes are ignored, and every error goes to showError.
 */
package app.match.listener

import app.match.view.MatchListView
import app.network2.ApiCallback2
import app.network3.convertObject
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.home.response.ResMatchList

class MatchListCallback(myMatchView: MatchListView) : ApiCallback2<Any> {
    var view = myMatchView
    override fun onSuccess(responseModel: Any, request: Int, what: Int) {
        when (request) {
            // match list request
            24 -> {
                view.showMatches(convertObject(responseModel, ResMatchList::class.java))
            }
        }
    }

    override fun onError(error: ResponseError, request: Int, what: Int) {
        // A null error message is passed on as an empty string.
        view.showError(error.message ?: "", request, what)
    }
}
