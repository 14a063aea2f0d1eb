/*
 * One leaderboard row: the user's score as a string, the numeric rank and the user profile.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LeaderboardRank : Serializable {

    @SerializedName("nUserScore")
    var userScore : String? = null

    @SerializedName("nUserRank")
    var userRank : Int? = null

    @SerializedName("oUser")
    var user : User? = null

    /**
     * Has no SerializedName, so Gson matches it only by the name isMyRank; it defaults to false.
     */
    var isMyRank = false
}
