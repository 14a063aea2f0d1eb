/*
 * Holds one observable, nullable Boolean, loginStatus, which starts as false.
 */
package app.session

import androidx.lifecycle.MutableLiveData

class BoolLiveDataHolder {
    val loginStatus = MutableLiveData<Boolean?>(false)
}
