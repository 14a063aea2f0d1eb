/*
 * Gson login reply: the token comes from the Authorization key, and the data object says whether
 * an OTP was sent.
 */
package com.tornera.fantasy.api.model.login.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse

class ResLoginSuccess : BaseResponse() {
    @SerializedName("Authorization")
    var apiToken: String? = null

    @SerializedName("data")
    var data: ResData? = null

    inner class ResData {
        @SerializedName("nOtpSend")
        var otpSent: Boolean? = false
    }
}
