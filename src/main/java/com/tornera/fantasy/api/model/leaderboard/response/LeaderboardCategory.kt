/*
 * One leaderboard category within a series. It holds its name, image, first prize text, a column
 * label and the sContent string, all kept as raw nullable strings.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LeaderboardCategory: Serializable {

    @SerializedName("_id")
    var id : String? = null

    @SerializedName("sName")
    var name : String? = null

    @SerializedName("sFirstPrize")
    var first_prize : String? = null

    @SerializedName("sImage")
    var image : String? = null

    @SerializedName("sColumnText")
    var columnText : String? = null

    @SerializedName("sContent")
    var termsConditionsHtml : String? = null

    /**
     * Prize rows for this category, each resolving its own display rank; null when the JSON omits
     * them.
     */
    @SerializedName("aPrizeBreakup")
    var prizeBreakupList : List<PrizeBreakup>?= null
}
