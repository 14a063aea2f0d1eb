/*
 * Builds a ComplaintViewModel around the ComplaintRepo resolved from the scope; the returned value
 * is never null even though the declared return type allows it.
 */
package app.di

import app.more.complaint.viewmodel.ComplaintViewModel
import more.complaint.repo.ComplaintRepo
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ComplaintViewModelDefinition : Function2<Scope, DefinitionParameters, ComplaintViewModel?> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ComplaintViewModel? {
        val complaintRepository: ComplaintRepo = scope.get()
        return ComplaintViewModel(complaintRepository)
    }
}
