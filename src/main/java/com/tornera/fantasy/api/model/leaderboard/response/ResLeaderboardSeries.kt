/*
 * Response holding the list of leaderboard series under data, plus the BaseResponse fields.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResLeaderboardSeries : BaseResponse() {

    @SerializedName("data")
    var seriesList : ArrayList<LeaderboardSeries>? = null
}
