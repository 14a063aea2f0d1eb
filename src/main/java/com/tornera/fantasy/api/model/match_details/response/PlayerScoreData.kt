/*
 * Holds a player's total score and its per-rule breakdown as read from JSON. Each PointBreakup
 * entry gives a rule's key and name, its point value and the points scored under it.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class PlayerScoreData : Serializable {
    @SerializedName("_id")
    var playerId: String? = null

    @SerializedName("nScoredPoints")
    var totalPoints: Double? = null

    @SerializedName("aPointBreakup")
    val pointBreakup: ArrayList<PointBreakup>? = null

    /**
     * An inner class, so each entry belongs to an enclosing PlayerScoreData instance.
     */
    inner class PointBreakup : Serializable {
        @SerializedName("_id")
        var id: String? = null

        @SerializedName("sKey")
        var key: String? = null

        @SerializedName("nScoredPoints")
        var scoredPoints: Double? = null

        @SerializedName("nPoint")
        var point: Double? = null

        @SerializedName("sName")
        var name: String? = null
    }
}
