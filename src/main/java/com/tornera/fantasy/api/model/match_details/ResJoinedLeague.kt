/*
 * Response wrapper whose "data" array becomes the list of joined leagues.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResJoinedLeague(
        @SerializedName("data") val joinedLeagueList: ArrayList<JoinedLeague>

) : Serializable
