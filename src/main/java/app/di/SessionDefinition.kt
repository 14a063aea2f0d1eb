/*
 * Creates a ServiceModules instance from one dependency that the Koin scope resolves; the
 * parameters are ignored.
 */
package app.di

import app.network2.ServiceModules
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SessionDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        ServiceModules(scope.get())
}
