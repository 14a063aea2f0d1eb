package app.di

import android.app.Activity
import app.actions.DefaultActionCallbacks
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RecaptchaDefinition : Function2<Scope, DefinitionParameters, DefaultActionCallbacks> {
    override fun invoke(scope: Scope, params: DefinitionParameters): DefaultActionCallbacks {
        // Reading component1 means callers must still pass an Activity first, or resolution fails.
        val activity: Activity = params.component1()
        // The recaptcha feature is off in this build, so the default callbacks are always used
        return DefaultActionCallbacks()
    }
}
