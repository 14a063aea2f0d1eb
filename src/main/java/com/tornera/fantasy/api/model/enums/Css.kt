/*
 * Gson fills content from the JSON key sContent; it stays null when absent.
 */
package com.tornera.fantasy.api.model.enums

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Css : Serializable {
    @SerializedName("sContent")
    var content: String? = null
}
