/*
 * Assembles a BaseUrlRepo from the BaseUrlApi and PrefsManager that the Koin scope resolves, so
 * both must be resolvable in that scope when this runs.
 */
package app.di

import app.main.BaseUrlRepo
import app.network3.PrefsManager
import com.tornera.fantasy.main.BaseUrlApi
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BaseUrlRepositoryDefinition : Function2<Scope, DefinitionParameters, BaseUrlRepo?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BaseUrlRepo? {
        val api: BaseUrlApi = scope.get()
        val prefs: PrefsManager = scope.get()
        return BaseUrlRepo(api, prefs)
    }
}
