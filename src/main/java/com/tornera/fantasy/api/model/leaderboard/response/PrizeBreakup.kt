/*
 * One prize tier of a leaderboard category. It holds the prize, rank type, rank bounds and
 * optional gadget info and image. Its rank getter turns the bounds into display text.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.tornera.fantasy.api.model.enums.RankType
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PrizeBreakup : Serializable {

    @SerializedName("nPrize")
    var prize : String? = null

    @SerializedName("eRankType")
    var rankType : RankType? = null

    @SerializedName("nRankFrom")
    var rankFrom : String? = null

    @SerializedName("nRankTo")
    var rankTo : String? = null

    @SerializedName("sInfo")
    var gadgetInfo : String? = null

    @SerializedName("sImage")
    var gadgetImage : String? = null

    // A range when both bounds are known, otherwise the stored rank
    var rank : String? = null
        get(){
            // With rankFrom 1 and rankTo 10 this yields "1 - 10", while equal bounds such as 5 and
            // 5 give just "5".
            if(rankFrom != null && rankTo != null){
                // The elvis is needed because rankFrom is a mutable property, so the null check
                // above does not smart-cast it.
                return if(rankFrom!=rankTo) "$rankFrom - $rankTo" else rankFrom ?: ""
            }
            // Without both bounds it falls back to the assigned value or an empty string, so the
            // getter never returns null.
            return field ?: ""
        }
}
