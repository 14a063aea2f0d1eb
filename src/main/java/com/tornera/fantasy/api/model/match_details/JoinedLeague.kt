/*
 * Maps a league id, a joined count and a mutable list of team ids from JSON through Gson.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class JoinedLeague(
    @SerializedName("iMatchLeagueId")
    var leagueID: String,

    @SerializedName("nJoinedCount")
    var joinCount: Int,

    @SerializedName("aUserTeams")
    var joinTeamIDs: MutableList<String>
) : Serializable
