/*
 * Response wrapper whose data is a list of player ids for a match.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResJoinedMatchPlayers : BaseResponse(), Serializable {
    @SerializedName("data")
    var playerIds: ArrayList<String>? = null
}
