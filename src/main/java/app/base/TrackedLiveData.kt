/*
 * MutableLiveData that wraps every observer in a TrackedObserver when it registers and sets
 * hasValue whenever a value is set or posted, from any thread.
 */
package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class TrackedLiveData<T> : MutableLiveData<T>() {
    private val hasValue = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, TrackedObserver(this, observer))
    }

    override fun postValue(value: T?) {
        hasValue.set(true)
        super.postValue(value)
    }

    override fun setValue(value: T?) {
        hasValue.set(true)
        super.setValue(value)
    }
}
