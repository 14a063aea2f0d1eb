/*
 * Gson maps the registration response here: its message, its type, the "_id" inside "data" as
 * userId, and the "Authorization" value as apiToken.
 */
package com.tornera.fantasy.api.model.sign_up.response

import com.google.gson.annotations.SerializedName

class ResRegisterUser {
    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: ResData? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("Authorization")
    var apiToken: String? = null

    /**
     * Only "_id" is read from the data object; Gson ignores its other keys.
     */
    inner class ResData {
        @SerializedName("_id")
        var userId: String? = null
    }
}
