/*
 * Minimal user identity, a username and a profile picture, nested inside leaderboard entries as
 * PlayerLeaderBoardModel.user.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LeaderShipBoardUser(

    @SerializedName("sUsername")
    var username: String? = null,

    @SerializedName("sProPic")
    var profilePic: String? = null

) : Serializable
