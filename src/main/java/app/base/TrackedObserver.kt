/*
 * Passes every value straight to the wrapped observer and adds no filtering of its own.
 */
package app.base

import androidx.lifecycle.Observer

/** An observer of a TrackedLiveData: hands each value on to the wrapped observer. */
class TrackedObserver<T>(private val liveData: TrackedLiveData<T>, private val observer: Observer<in T>) : Observer<T> {
    override fun onChanged(value: T) {
        observer.onChanged(value)
    }
}
