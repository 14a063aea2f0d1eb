/*
 * Response payload carrying the id of a newly created team.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.google.gson.annotations.SerializedName

class CreateTeamData {
    @SerializedName("_id")
    var teamId: String? = null
}
