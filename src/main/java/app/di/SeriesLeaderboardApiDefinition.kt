/*
 * Creates the SeriesLeaderboardApi Retrofit service via the scope's RetrofitProvider and yields
 * null when getRetrofit is null; the declared result is Any?, while the override narrows it to
 * SeriesLeaderboardApi?.
 */
package app.di

import com.tornera.fantasy.main.dashboard.leaderboard.SeriesLeaderboardApi
import app.network2.RetrofitProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SeriesLeaderboardApiDefinition : Function2<Scope, DefinitionParameters, Any?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SeriesLeaderboardApi? {
        val retrofitProvider = scope.get<RetrofitProvider>()
        return retrofitProvider.getRetrofit()?.create(SeriesLeaderboardApi::class.java)
    }
}
