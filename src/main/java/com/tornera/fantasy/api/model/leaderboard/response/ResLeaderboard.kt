/*
 * Leaderboard page response: team entries under data, the cache and full-response flags, a put
 * time and the joined count, on top of the BaseResponse fields.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.google.gson.annotations.SerializedName

/**
 * putTime is typed Any, so Gson fills it with whatever JSON value arrives; a number, for example,
 * comes back as a Double.
 */
data class ResLeaderboard(
    @SerializedName("bCached")
    val isCached: Boolean?,

    @SerializedName("bFullResponse")
    val isFullResponse: Boolean?,

    @SerializedName("data")
    val data: List<MyTeamModel>? = null,

    @SerializedName("nPutTime")
    val putTime: Any?,

    @SerializedName("nJoined")
    val noOfJoined: Int?
) : BaseResponse()
