package app.matchdetail.ui

import android.content.ComponentCallbacks
import app.util.AppUtils
import app.util.EventTracker
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

/**
 * KoinLazyProvider: resolves the [EventTracker] instance from the root Koin scope
 * of the given component when invoked.
 */
class KoinLazyProvider(
        private val callbacks: ComponentCallbacks,
        qualifier: Qualifier?,
        parameters: (() -> org.koin.core.parameter.DefinitionParameters?)?,
) : Function0<EventTracker> {
    /**
     * Looks up the root scope on every call, with no qualifier and no parameters, so the
     * constructor's qualifier and parameters do not affect the lookup.
     */
    override operator fun invoke(): EventTracker =
            callbacks.getKoin().get<EventTracker>()

}
