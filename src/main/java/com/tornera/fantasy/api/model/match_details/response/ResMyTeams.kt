/*
 * Response wrapper listing the user's teams; it starts as an empty list.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResMyTeams : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: List<MyTeamPlayerIdModel>? = arrayListOf()

}
