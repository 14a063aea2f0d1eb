/*
 * Wraps the SeriesLeaderboardApi resolved from the scope in a new SeriesLeaderboardRepo; the
 * override narrows the Any? result type, and the constructor call itself is never null.
 */
package app.di

import app.leaderboard.SeriesLeaderboardRepo
import com.tornera.fantasy.main.dashboard.leaderboard.SeriesLeaderboardApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SeriesLeaderboardRemoteDefinition : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SeriesLeaderboardRepo? {
        val apiService = scope.get<SeriesLeaderboardApi>()
        return SeriesLeaderboardRepo(apiService)
    }
}
