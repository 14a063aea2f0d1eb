/*
 * Response wrapper returning the contest created as a private contest.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.LeaguesModel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ResCreatePrivateContest : BaseResponse(), Serializable {
    @SerializedName("data")
    var data: LeaguesModel? = null
}
