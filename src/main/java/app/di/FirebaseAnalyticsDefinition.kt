/*
 * Obtains FirebaseAnalytics through getInstance, passing the Context resolved from the Koin scope;
 * the call parameters go unused.
 */
package app.di

import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FirebaseAnalyticsDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        FirebaseAnalytics.getInstance(scope.get())

}
