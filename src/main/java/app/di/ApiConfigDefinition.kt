/*
 * Builds a RetrofitProvider from AppModules.repo, a dependency resolved from the Koin scope, and a
 * context obtained through AppUtils.getContext.
 */
package app.di

import app.network2.RetrofitProvider
import app.util.AppUtils
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ApiConfigDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        RetrofitProvider(AppModules.repo, scope.get(), AppUtils.getContext(scope))
}
