/*
 * Request body that sends the game category as eCategory for leaderboard series requests; it
 * defaults to empty.
 */
package com.tornera.fantasy.api.model.leaderboard.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReqLeaderboardSeries(
    @SerializedName("eCategory")
    var gameCategory : String = ""
): Serializable
