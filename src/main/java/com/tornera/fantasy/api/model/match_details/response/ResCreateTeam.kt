/*
 * Response wrapper whose data carries the new team's id.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResCreateTeam : BaseResponse(), Serializable {

    @SerializedName("data")
    var createTeamData: CreateTeamData? = null
}
