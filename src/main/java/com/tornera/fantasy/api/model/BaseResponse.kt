/*
 * Gson envelope with status and message; when either key is missing from the JSON, the defaults 0
 * and an empty string remain.
 */
package com.tornera.fantasy.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class BaseResponse : Serializable {

    @SerializedName("status")
    var status = 0

    @SerializedName("message")
    var message: String? = ""

}
