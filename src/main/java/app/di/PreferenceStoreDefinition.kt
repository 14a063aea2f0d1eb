/*
 * Creates a new ApiManager with no constructor arguments, ignoring both the scope and the
 * parameters.
 */
package app.di

import app.network2.ApiManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PreferenceStoreDefinition : Function2<Scope, DefinitionParameters, ApiManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ApiManager =
      ApiManager()
}
