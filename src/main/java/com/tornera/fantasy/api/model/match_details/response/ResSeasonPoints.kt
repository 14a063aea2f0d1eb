/*
 * Response wrapper holding a player and the matches listed with them. Both data and its fields
 * start out as fresh, empty objects.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerMatchModel

import com.google.gson.annotations.SerializedName

class ResSeasonPoints : BaseResponse() {
    @SerializedName("data")
    var data: ResData? = ResData()

    inner class ResData {
        @SerializedName("player")
        var player: MyTeamPlayerModel? = MyTeamPlayerModel()

        @SerializedName("match")
        var matches: ArrayList<PlayerMatchModel>? = arrayListOf()
    }

}
