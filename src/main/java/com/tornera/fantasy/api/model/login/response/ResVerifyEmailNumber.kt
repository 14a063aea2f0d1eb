/*
 * Verification reply: the token comes from the Authorization key, the data key is read as a full
 * User, and it is serializable so it can be passed whole.
 */
package com.tornera.fantasy.api.model.login.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.User
import java.io.Serializable

class ResVerifyEmailNumber : BaseResponse(), Serializable {
    @SerializedName("Authorization")
    var apiToken: String? = null

    @SerializedName("data")
    var user: User? = null
}
