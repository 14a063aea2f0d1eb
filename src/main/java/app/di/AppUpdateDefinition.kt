/*
 * Creates a new AppUpdateHelper with no dependencies; the scope and parameters are ignored, so
 * each invocation returns a fresh instance.
 */
package app.di

import com.tornera.fantasy.helper.AppUpdateHelper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppUpdateDefinition : Function2<Scope, DefinitionParameters, AppUpdateHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppUpdateHelper =
        AppUpdateHelper()
}
