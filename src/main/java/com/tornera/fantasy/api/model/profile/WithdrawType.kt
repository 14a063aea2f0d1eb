/*
 * One withdrawal option read by Gson from JSON, with display title and text, a key, a type, and an
 * enabled flag that defaults to false.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WithdrawType : Serializable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("type")
    var type: String? = null

    @SerializedName("enable")
    var enable: Boolean = false
}
