/*
 * Builds a SeriesLeaderboardViewModel from a series id given as the first definition parameter and
 * a SeriesLeaderboardRepo from the scope; component1 casts that parameter to String, so callers
 * must pass a String first.
 */
package app.di

import app.leaderboard.SeriesLeaderboardRepo
import app.leaderboard.SeriesLeaderboardViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SeriesLeaderboardDetailViewModelDefinition : Function2<Scope, DefinitionParameters, SeriesLeaderboardViewModel?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SeriesLeaderboardViewModel? {
        val seriesId = params.component1<String>()
        val seriesLeaderboardRepo: SeriesLeaderboardRepo = scope.get()
        return SeriesLeaderboardViewModel(seriesId, seriesLeaderboardRepo)
    }
}
