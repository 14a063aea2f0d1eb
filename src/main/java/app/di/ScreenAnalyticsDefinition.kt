/*
 * Creates a FirebaseScreenTracker from one dependency resolved from the Koin scope; the parameters
 * go unused.
 */
package app.di

import app.util.FirebaseScreenTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ScreenAnalyticsDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FirebaseScreenTracker(scope.get())
}
