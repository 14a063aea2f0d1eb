/*
 * Response wrapper whose data is one player's details; it defaults to a fresh MyTeamPlayerModel.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResPlayerInfo : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: MyTeamPlayerModel? = MyTeamPlayerModel()
}
