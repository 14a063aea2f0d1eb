/*
 * Request body pairing a contest share code with a match id under Gson keys.
 */
package com.tornera.fantasy.api.model.private_league.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReqCheckContestCode : Serializable {
    @SerializedName("sShareCode")
    var contestCode: String? = null
    @SerializedName("iMatchId")
    var matchId: String? = null
}
