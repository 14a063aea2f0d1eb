/*
 * Creates the BaseUrlApi Retrofit service from the scope's RetrofitProvider; when getRetrofit
 * returns null, the safe call yields null instead of a service.
 */
package app.di

import com.tornera.fantasy.main.BaseUrlApi
import app.network2.RetrofitProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BaseUrlApiDefinition : Function2<Scope, DefinitionParameters, BaseUrlApi?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BaseUrlApi? {
        val retrofitProvider = scope.get<RetrofitProvider>()
        return retrofitProvider.getRetrofit()?.create(BaseUrlApi::class.java)
    }
}
