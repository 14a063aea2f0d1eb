/*
 * Creates an AppsFlyerTracker from one dependency that the Koin scope resolves by its constructor
 * parameter type.
 */
package app.di

import app.util.AppsFlyerTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalAnalyticsDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        AppsFlyerTracker(scope.get())
}
