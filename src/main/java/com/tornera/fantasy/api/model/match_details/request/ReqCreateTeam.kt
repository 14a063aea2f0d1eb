/*
 * Builds the create-team request body from the team builder's role groups. The constructor copies
 * the match id and team name, then gathers the ids of selected players and picks the captain and
 * vice captain from among them.
 */
package com.tornera.fantasy.api.model.match_details.request

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel
import com.tornera.fantasy.api.model.match_details.isCaptain
import com.tornera.fantasy.api.model.match_details.isViceCaptain

import com.google.gson.annotations.SerializedName

class ReqCreateTeam(matchId: String, userTeamName: String, players: ArrayList<PlayerRoleModel>) {
    @SerializedName("iMatchId")
    var matchId: String? = null

    @SerializedName("sName")
    var userTeamName: String? = null

    @SerializedName("aPlayers")
    var playerIdList = ArrayList<String>()

    @SerializedName("iCaptainId")
    var captain: String? = null

    @SerializedName("iViceCaptainId")
    var viceCaptain: String? = null

    init {
        this.matchId = matchId
        this.userTeamName = userTeamName
        // Collect the ids of selected players and pick out captain and vice captain
        players.forEach {
            // Every element of a group's players must be a MyTeamPlayerModel, or this cast throws.
            val list = it.players?.filter { it1 -> (it1 as MyTeamPlayerModel).isPlayerSelected }
            list?.forEach { it2 ->
                val playerId = it2.playerId
                // Players without an id are dropped, so they can be neither in aPlayers nor
                // captain.
                if (it2.isPlayerSelected && playerId != null) {
                    playerIdList.add(playerId)
                    // Captain is tested first, so a player flagged as both becomes captain only;
                    // if several are flagged, the last one seen wins.
                    when {
                        it2.isCaptain() -> captain = playerId
                        it2.isViceCaptain() -> viceCaptain = playerId
                    }
                }
            }
        }
    }
}
