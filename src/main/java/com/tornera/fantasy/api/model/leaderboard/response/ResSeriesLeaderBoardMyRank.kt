/*
 * Wraps a single LeaderboardRank read from data, without the BaseResponse fields.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResSeriesLeaderBoardMyRank : Serializable {

    @SerializedName("data")
    var myRank : LeaderboardRank? = null
}
