/*
 * Leaderboard series with its id and name, its categories and a visibility flag.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LeaderboardSeries : Serializable {

    @SerializedName("_id")
    var id : String? = null

    @SerializedName("sName")
    var seriesName : String? = null

    /**
     * Unannotated, so Gson reads it under the key categoryList; it stays an empty list when
     * absent.
     */
    var categoryList : ArrayList<LeaderboardCategory> = ArrayList()

    var isVisible = false
}
