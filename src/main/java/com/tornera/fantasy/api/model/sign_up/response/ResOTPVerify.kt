/*
 * Gson parses this response's "data" object into ResData, whose "json" object holds a type and a
 * message. BaseResponse supplies any other fields.
 */
package com.tornera.fantasy.api.model.sign_up.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import java.io.Serializable

class ResOTPVerify : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: ResData? = null

    inner class ResData {
        @SerializedName("json")
        var json: Json? = null
    }

    /**
     * The message is reached through the path data.json.message, and any level can be null.
     */
    inner class Json {
        @SerializedName("type")
        var type: String? = null

        @SerializedName("message")
        var message: String? = null
    }
}
