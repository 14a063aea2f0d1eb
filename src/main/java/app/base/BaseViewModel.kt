/*
 * Base ViewModel sharing its repository's error LiveData instance and adding a boolean status
 * channel.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

abstract class BaseViewModel<out T : BaseRepository>(val mRepository: T) : ViewModel() {
    val responseLiveData = mRepository.responseLiveData
    @JvmField val statusLiveData = MutableLiveData<Boolean>()
}
