package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LeaderBoardTeamModel : Serializable {
    @SerializedName("match_id")
    var matchId: Int? = null

    @SerializedName("prize")
    var prize: Int? = null

    /**
     * Typed Any? so Gson accepts any JSON value here, for example a string, number or object.
     */
    @SerializedName("profile_pic")
    var profilePic: Any? = null

    @SerializedName("rank")
    var rank: Int? = null

    @SerializedName("team_name")
    var teamName: String? = null

    @SerializedName("total_points")
    var totalPoints: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("user_team_id")
    var userTeamId: Int? = null

    @SerializedName("username")
    var username: String? = null

    /*
     * Get formatted user team name. It combine user name with team name
     * */
    val teamDisplayName: String
        get() = if (username != null && teamName != null) {

            /* if either user name or team name is missing then only the
             * team name is displayed (or an empty string)
             */
            "$username ($teamName)"
        } else {
            // A username without a team name gives "". For example, username "a" and teamName null
            // gives an empty string.
            teamName ?: ""
        }
}
