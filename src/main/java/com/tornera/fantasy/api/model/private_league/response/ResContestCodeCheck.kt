/*
 * Response for a contest code check, carrying the matched league as LeaguesModel, or null data.
 */
package com.tornera.fantasy.api.model.private_league.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.google.gson.annotations.SerializedName

class ResContestCodeCheck : BaseResponse() {

    @SerializedName("data")
    var data: LeaguesModel? = null
}
