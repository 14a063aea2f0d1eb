/*
 * Response wrapper whose data field carries a single contest's details.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.LeaguesModel

import com.google.gson.annotations.SerializedName

class ResContestDetailModel : BaseResponse() {

    @SerializedName("data")
    var league: LeaguesModel? = null
}
