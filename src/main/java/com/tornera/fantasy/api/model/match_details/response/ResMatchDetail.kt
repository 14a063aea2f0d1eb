/*
 * Response wrapper whose data is a list of leagues for a match.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.LeaguesModel

import com.google.gson.annotations.SerializedName

class ResMatchDetail : BaseResponse() {

    @SerializedName("data")
    var leagueList: ArrayList<LeaguesModel>? = null
}
