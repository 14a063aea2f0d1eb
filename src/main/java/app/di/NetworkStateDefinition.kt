/*
 * Creates a PrefsManager from one scope-resolved dependency; the definition parameters are not
 * read.
 */
package app.di

import app.network3.PrefsManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NetworkStateDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        PrefsManager(scope.get())
}
