/*
 * Completes the profile chain by copying three statistics fields from the second response into the
 * earlier profile. It then reports that merged profile to the outer callback with request code 9.
 */
package app.network2

import com.tornera.fantasy.api.ResponseError
import com.tornera.fantasy.api.model.profile.response.ResProfile

class ProfileMergeCallback(
    private val profile: ResProfile,
    private val callback: ApiCallback2<Any>,
) : ApiCallback2<Any> {


    override fun onSuccess(responseModel: Any, requestCode: Int, responseCode: Int) {
        responseModel.let {
            it as ResProfile
        }.let {
            profile.user?.nTotalWinningAmount = it.user?.nTotalWinningAmount
            // Only totalJoinLeague gets a 0 default; the other two fields may become null. If
            // either user is null, nothing is copied, yet success is still reported.
            profile.user?.totalJoinLeague = it.user?.totalJoinLeague ?: 0
            profile.user?.totalMatch = it.user?.totalMatch
        }.run {
            callback.onSuccess(profile, 9, responseCode)
        }
    }

    override fun onError(error: ResponseError, requestCode: Int, responseCode: Int) {
        callback.onError(error,requestCode,responseCode)
    }
}
