/*
 * Builds a FirebaseSetup from three dependencies that the Koin scope resolves by the constructor's
 * parameter types.
 */
package app.di

import app.util.FirebaseSetup
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AnalyticsTrackerDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FirebaseSetup(scope.get(), scope.get(), scope.get())
}
