/*
 * Extends BaseResponse, and Gson reads the user object from data; it stays null when absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.User
import java.io.Serializable

class ResProfile : BaseResponse(), Serializable {
    @SerializedName("data")
    var user: User? = null
}
