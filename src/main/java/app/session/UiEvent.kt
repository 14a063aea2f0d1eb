/*
 * Closed set of UI events: navigation targets that carry a game category and match identifiers,
 * plus argument-free objects for home, wallet, back, refresh and close.
 */
package app.session

import com.tornera.fantasy.Redirection
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague

sealed class UiEvent {
    class MatchDetails (val gameCategory: String, val matchId: String) : UiEvent()
    class JoinLeague(val gameCategory: String, val matchId: String, val matchLeagueId: String, val joinDetail: ResJoinLeague.JoinLeagueDetail?, val joinable: Boolean) : UiEvent()

    class MatchContest (val gameCategory: String, val matchId: String) : UiEvent()
    object HomeEvent : UiEvent()
    /**
     * With no arguments, RedirectEvent defaults to Redirection.UPCOMMING and an empty
     * gameCategory.
     */
    class RedirectEvent(val redirectionType: Redirection = Redirection.UPCOMMING, val gameCategory: String = "") :
        UiEvent()

    object WalletEvent : UiEvent()
    object BackEvent : UiEvent()
    object RefreshEvent : UiEvent()
    object CloseEvent : UiEvent()

}
