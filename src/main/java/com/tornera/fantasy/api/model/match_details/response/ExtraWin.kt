/*
 * One non-cash prize, carried as a text description.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ExtraWin : Serializable {
    @SerializedName("sInfo")
    var gadgetInfo: String? = null
}
