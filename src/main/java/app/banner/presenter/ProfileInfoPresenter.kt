/*
 * Handles only profile responses for a ProfileView: code 12 is cast to ResProfile and delivered,
 * other codes are ignored, and errors reach onMatchUpdate with an empty-string fallback.
 */
package app.banner.presenter

import app.banner.view.ProfileView
import app.network2.ApiCallback2
import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.profile.response.ResProfile

class ProfileInfoPresenter(val view: ProfileView) : ApiCallback2<Any> {
    override fun onSuccess(responseModel: Any, requestCode: Int, tagClass: Int) {
        when (requestCode) {
            12 -> view.onProfile(responseModel as ResProfile)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, tagClass: Int) {
        view.onMatchUpdate(error.message?:"", requestCode, tagClass)
    }
}
