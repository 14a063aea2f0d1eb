/*
 * A leaderboard entry that extends ResLeaderShipBoard.LeaderBoardModel with a join count, a rank
 * and a nested user.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import java.io.Serializable

class PlayerLeaderBoardModel : ResLeaderShipBoard.LeaderBoardModel(), Serializable {

    @SerializedName("nTotalJoinLeague")
    var participateCount: String? = null

    @SerializedName("oUser")
    var user: LeaderShipBoardUser? = null

    @SerializedName("nUserRank")
    var userRank: String? = null

    /**
     * Copied from the inherited name at construction, before Gson assigns any fields; later
     * changes to name do not update it.
     */
    var stickyTitle: String? = name
}
