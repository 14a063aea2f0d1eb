/*
 * Builds a LocalCache from a Context passed as the first definition parameter rather than taken
 * from the scope, so callers must supply it.
 */
package app.di

import android.content.Context
import app.ui2.LocalCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalStorageDefinition : Function2<Scope, DefinitionParameters, LocalCache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LocalCache {
        val context: Context = params.component1()
        return LocalCache(context)
    }
}
