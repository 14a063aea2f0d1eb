/*
 * Wraps a list of LeaderboardRank rows read from data, without the BaseResponse fields.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResSeriesLeaderBoardRank : Serializable {

    @SerializedName("data")
    var rankList : ArrayList<LeaderboardRank> ? = null
}
