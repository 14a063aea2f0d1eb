package com.tornera.fantasy.api.model.match_details

import com.tornera.fantasy.api.model.enums.RankType

import app.network3.formatNumberString

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LeaguePrice : Serializable {
    @SerializedName("sImage")
    var gadgetImage: String? = null

    @SerializedName("sInfo")
    var gadgetInfo: String? = null

    @SerializedName("nPrize")
    var prize: String? = null

    @SerializedName("nRankFrom")
    var rankFrom: Int? = null

    @SerializedName("nRankTo")
    var rankTo: Int? = null

    @SerializedName("eRankType")
    var rankType: RankType? = null

    /**
     * cashText is not read. The result depends only on rankType and never returns null.
     */
    fun getDisplayPrize(cashText: Double): String {
        return when(rankType){
            RankType.Money,RankType.Bonus ->{
                prize

            }

            // Extra ranks show gadgetInfo instead of the prize. When it is null, the result
            // becomes "".
            RankType.Extra ->{
                gadgetInfo
            }
            else -> {
                prize
            }
        } ?:""
    }


    /*
     * Get combine rank like 1 - 5 or 1 for 1st position.
     * */
    val fromToRankString: String
        get() = if (rankFrom != null && rankTo != null) {

            // check from and to value are same or not and display text accordingly
            if (rankFrom == rankTo) {
                rankFrom.toString().formatNumberString() // display rank only because from and to rank are same
            } else {
                // For example, rankFrom 1 and rankTo 5 gives "1 - 5", with each part passed
                // through formatNumberString. If either bound is null, the result is "".
                rankFrom.toString().formatNumberString() + " - " + rankTo.toString().formatNumberString() // display rank from to rank
            }
        } else ""


}
