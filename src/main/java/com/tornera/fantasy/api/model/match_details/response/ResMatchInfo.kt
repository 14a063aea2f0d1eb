/*
 * Response wrapper whose data is a single match's information.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.MatchModel

import com.google.gson.annotations.SerializedName

class ResMatchInfo : BaseResponse() {

    @SerializedName("data")
    var matchInfo: MatchModel? = null
}
