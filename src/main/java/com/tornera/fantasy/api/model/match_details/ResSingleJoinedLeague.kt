/*
 * Response wrapper holding a single joined league from "data", possibly null.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResSingleJoinedLeague(
        @SerializedName("data") val joinedLeague: JoinedLeague?

) : Serializable
