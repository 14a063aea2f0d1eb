/*
 * Adds to BaseResponse a "data" object that holds an api_token and an otp_sent flag.
 */
package com.tornera.fantasy.api.model.profile.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResSocialVerify : BaseResponse(), Serializable {

    @SerializedName("data")
    var data : ResData? = null

    inner class ResData : Serializable {
        @SerializedName("api_token")
        var api_token: String? = null

        /**
         * Defaults to false until a parsed "otp_sent" value replaces it.
         */
        @SerializedName("otp_sent")
        var otpSent: Boolean? = false
    }

}
