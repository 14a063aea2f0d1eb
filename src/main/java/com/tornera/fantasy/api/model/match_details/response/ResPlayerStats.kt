/*
 * Response wrapper that carries role groups and match players. Data, and the players list within
 * it, start out non-null and empty; playerRoleList starts as null.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResPlayerStats : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: ResData? = ResData()

    inner class ResData : Serializable {
        @SerializedName("aPlayerRole")
        var playerRoleList: ArrayList<PlayerRoleModel>? = null

        @SerializedName("matchPlayer")
        var players: ArrayList<MyTeamPlayerModel>? = arrayListOf()
    }
}
