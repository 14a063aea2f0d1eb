/*
 * Describes one scoring rule read by Gson, holding either a flat point value or a ranged bonus;
 * both display methods choose which fields to show from whether any range bound is present.
 */
package com.tornera.fantasy.api.model.pointsdata.pointssystem

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PointSystem : Serializable {

    @SerializedName("nRangeFrom")
    var attributeRangeFrom: String? = null

    @SerializedName("nRangeTo")
    var attributeRangeTo: String? = null

    @SerializedName("nBonus")
    var bonus: String? = null

    @SerializedName("sKey")
    var key: String? = null

    @SerializedName("nMinValue")
    var minimumValue: String? = null

    @SerializedName("sName")
    var name: String? = null

    @SerializedName("nPoint")
    var point: String? = null

    fun getDisplayName(): String {
        // With one bound missing, that side is blank, e.g. from "10" and to null gives "10 - ".
        return if (attributeRangeFrom != null || attributeRangeTo != null) {
            "${attributeRangeFrom ?: ""} - ${attributeRangeTo ?: ""}"
        } else {
            name ?: ""
        }
    }

    fun getDisplayPoint(): String {
        // Ranged rules show the bonus, others the point; a null value gives "".
        return if (attributeRangeFrom != null || attributeRangeTo != null) {
            bonus ?: return ""
        } else {
            point ?: return ""
        }
    }

}
