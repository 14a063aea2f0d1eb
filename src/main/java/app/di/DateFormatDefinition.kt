/*
 * Builds a Gson whose Date fields use an ISO-like pattern with milliseconds; the quoted 'Z' is a
 * literal character, not a parsed time zone.
 */
package app.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DateFormatDefinition : Function2<Scope, DefinitionParameters, Gson> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Gson {
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        return gsonBuilder.create()
    }
}
