/*
 * Series detail response whose data is the list of leaderboard categories, each with its prize
 * breakup.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResLeaderboardSeriesDetail : BaseResponse() {

    @SerializedName("data")
    var categoryList : ArrayList<LeaderboardCategory> ? = null
}
