/*
 * Creates the ComplaintApi Retrofit service through the scope's RetrofitProvider; the result is
 * null whenever getRetrofit returns null, which is why the return type is nullable.
 */
package app.di

import app.network2.RetrofitProvider
import com.tornera.fantasy.main.dashboard.more.repo.ComplaintApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ComplaintApiDefinition : Function2<Scope, DefinitionParameters, ComplaintApi?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ComplaintApi? {
        val retrofitProvider = scope.get<RetrofitProvider>()
        return retrofitProvider.getRetrofit()?.create(ComplaintApi::class.java)
    }
}
