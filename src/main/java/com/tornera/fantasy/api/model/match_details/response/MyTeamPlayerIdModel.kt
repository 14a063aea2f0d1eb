/*
 * One of the user's saved teams: its id, owner, match, captain choices and player id list. The
 * team name is read from either sTeamName or sName.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MyTeamPlayerIdModel : Serializable {
    @SerializedName("_id")
    var teamId: String? = null

    /**
     * Gson fills this from sTeamName and also accepts sName as an alternate key.
     */
    @SerializedName(value = "sTeamName", alternate = ["sName"])
    var teamName: String? = null

    @SerializedName("iMatchId")
    var matchId: String? = null

    @SerializedName("iCaptainId")
    val iCaptainId: String = ""

    @SerializedName("iViceCaptainId")
    val iViceCaptainId: String = ""

    @SerializedName("iUserId")
    var userId: String? = null

    @SerializedName("aPlayers")
    var playerIdList: List<String> = ArrayList()
}
