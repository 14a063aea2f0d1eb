/*
 * Response wrapper mapping "data" to the user's teams, which may be null.
 */
package com.tornera.fantasy.api.model.match_details

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ResMyTeam : Serializable {
    @SerializedName("data")
    var teamList: ArrayList<MyTeamModel>? = null
}
