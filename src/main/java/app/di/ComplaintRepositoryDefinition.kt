/*
 * Wraps the scope-resolved ComplaintApi in a new ComplaintRepo, which sits between
 * ComplaintApiDefinition and ComplaintViewModelDefinition in the complaint chain.
 */
package app.di

import com.tornera.fantasy.main.dashboard.more.repo.ComplaintApi
import more.complaint.repo.ComplaintRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ComplaintRepositoryDefinition : Function2<Scope, DefinitionParameters, ComplaintRepo?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ComplaintRepo? {
        val apiService: ComplaintApi = scope.get()
        return ComplaintRepo(apiService)
    }
}
