package app.session

import androidx.lifecycle.MutableLiveData

class BoolLiveDataHolder {
    val loading = MutableLiveData<Boolean?>(false)
}
