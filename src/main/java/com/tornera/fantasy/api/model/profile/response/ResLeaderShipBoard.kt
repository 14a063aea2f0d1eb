/*
 * Gson model of a leaderboard reply split into monthly, all-time and per-season boards, each a
 * titled list of player rows that getData stamps with the title.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.PlayerLeaderBoardModel
import java.io.Serializable

class ResLeaderShipBoard : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: ResData? = null

    open class LeaderBoardModel : Serializable {

        @SerializedName("aData")
        var _data: ArrayList<PlayerLeaderBoardModel>? = null

        @SerializedName("sTitle")
        var name: String? = null

        fun getData(): List<PlayerLeaderBoardModel>? {
            // Sets stickyTitle on the same row objects in place and returns them in a new list; a
            // null title becomes the text null.
            return _data?.map { it.apply { stickyTitle = name.toString() } }
        }
    }

    inner class ResData : Serializable {

        @SerializedName("oMonthData")
        var monthData: LeaderBoardModel? = null

        @SerializedName("oAllTimeData")
        var overallData: LeaderBoardModel? = null

        @SerializedName("aSeasonData")
        var seasonData: ArrayList<LeaderBoardModel>? = null

    }
}
