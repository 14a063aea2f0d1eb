/*
 * Request body that names a user team by its id.
 */
package com.tornera.fantasy.api.model.match_details.request

import com.google.gson.annotations.SerializedName

class ReqSwitchTeam() {

    @SerializedName("iUserTeamId")
    var userTeamId: String? = null
}
