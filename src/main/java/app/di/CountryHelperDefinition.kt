/*
 * Creates a CountryHelper from the context that AppUtils.getContext extracts from the scope; the
 * call parameters are not used.
 */
package app.di

import com.tornera.fantasy.helper.CountryHelper
import app.util.AppUtils
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CountryHelperDefinition : Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters) =
        CountryHelper(AppUtils.getContext(scope))
}
