/*
 * Resolves an EventTracker from the Koin container reached through the given component on each
 * call, returning it untyped.
 */
package app.contest.filter

import android.content.ComponentCallbacks
import app.util.EventTracker
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class ServiceLazyInitializer(private val componentCallbacks: ComponentCallbacks, qualifier: Qualifier?, parameters: Function0<*>?) : Function0<Any?> {

    override fun invoke(): Any? {
        return componentCallbacks.getKoin().get<EventTracker>()


    }
}
