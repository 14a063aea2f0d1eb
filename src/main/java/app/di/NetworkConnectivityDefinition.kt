/*
 * Creates a NetworkChecker from a single dependency resolved from the Koin scope; the parameters
 * are ignored.
 */
package app.di

import app.network3.NetworkChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NetworkConnectivityDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        NetworkChecker(scope.get())
}
