/*
 * Builds a SeriesLeaderboardRankViewModel from the SeriesLeaderboardRepo and PrefsManager in the
 * scope; unlike the detail view model definition, it takes no series id and reads no definition
 * parameters at all.
 */
package app.di

import app.leaderboard.SeriesLeaderboardRankViewModel
import app.leaderboard.SeriesLeaderboardRepo
import app.network3.PrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SeriesLeaderboardViewModelDefinition : Function2<Scope, DefinitionParameters, SeriesLeaderboardRankViewModel?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SeriesLeaderboardRankViewModel? {
        val seriesLeaderboardRepository: SeriesLeaderboardRepo = scope.get()
        val prefsManager: PrefsManager = scope.get()
        return SeriesLeaderboardRankViewModel(seriesLeaderboardRepository, prefsManager)
    }
}
