/*
 * User profile inside a leaderboard row: id, username and profile picture URL string, each
 * nullable and filled by Gson.
 */
package com.tornera.fantasy.api.model.leaderboard.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class User : Serializable {

    @SerializedName("iUserId")
    var id : String? = null

    @SerializedName("sUsername")
    var username : String? = null

    @SerializedName("sProPic")
    var profilePic : String? = null
}
