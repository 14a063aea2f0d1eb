/*
 * Creates a fresh BoolLiveDataHolder with no arguments; nothing is taken from the scope or
 * parameters.
 */
package app.di

import app.session.BoolLiveDataHolder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ResourceProviderDefinition : Function2<Scope, DefinitionParameters, BoolLiveDataHolder> {
    override fun invoke(scope: Scope, params: DefinitionParameters): BoolLiveDataHolder =
        BoolLiveDataHolder()
}
