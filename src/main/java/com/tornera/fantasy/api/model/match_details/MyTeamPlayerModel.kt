/*
 * A player of a user's fantasy team as Gson reads it, with each key given by @SerializedName and
 * playerId taken from either "iMatchPlayerId" or "_id". Properties without an annotation, such as
 * captain, viceCaptain, isPlayerSelected, attributes and originalScore, map to keys of the same
 * name.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.main.PlayerRoles
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor and Gson keeps these
 * defaults for absent keys. captain and viceCaptain hold 1 when set and 0 otherwise, as the
 * extension functions test.
 */
data class MyTeamPlayerModel(
    @SerializedName(value = "iMatchPlayerId", alternate = ["_id"])
    var playerId: String? = null,
    @SerializedName("nScoredPoints")
    var scoredPoints: Double? = 0.0,
    @SerializedName("sName")
    var playerName: String = "",
    @SerializedName("nFantasyCredit")
    var playerPoints: Float? = null,
    @SerializedName("nSeasonPoints")
    var seasonPoints: Float? = null,
    @SerializedName("bShow")
    var show: Boolean = false,
    @SerializedName("bSubstitute")
    var isSubstitute: Boolean = false,
    @SerializedName("eRole")
    var playerRole: PlayerRoles? = null,
    @SerializedName("sImage")
    var playerImg: String? = null,
    @SerializedName("oTeam")
    var team: PlayerTeam? = null,
    @SerializedName("nSetBy")
    var playerTakenCount: Int = 0,
    @SerializedName("nCaptainBy")
    var captainTakenCount: Int? = null,
    @SerializedName("nViceCaptainBy")
    var viceCaptainTakenCount: Int? = null,
    var captain: Int? = 0,
    var viceCaptain: Int? = 0,
    var isPlayerSelected: Boolean = false,
    var attributes: ArrayList<PlayerAttribute>? = null,
    var originalScore: Double = 0.0,
    @SerializedName("iMatchId")
    var matchId: String? = null,
    @SerializedName("iSeasonId")
    var seasonId: String? = null,
) : Serializable
