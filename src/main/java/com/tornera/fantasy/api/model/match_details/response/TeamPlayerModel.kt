/*
 * Holds one fantasy team parsed by Gson from JSON: its server id, team name, chosen players, and
 * the ids of its captain and vice-captain.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class TeamPlayerModel {
    @SerializedName("_id")
    var id: String? = null

    /**
     * Despite its name, this holds full MyTeamPlayerModel entries, not bare ids.
     */
    @SerializedName("aPlayers")
    var playerIdList: ArrayList<MyTeamPlayerModel>? = null

    @SerializedName("iCaptainId")
    var captain: String? = null

    @SerializedName("iViceCaptainId")
    var viceCaptain: String? = null

    @SerializedName("sTeamName")
    var teamName: String? = null
}
