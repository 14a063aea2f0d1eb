/*
 * Response wrapper for a team's players that can mark the captain and vice captain and scale their
 * points.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResTeamPlayers : BaseResponse() {

    @SerializedName("data")
    var data: TeamPlayerModel? = null

    // Flags captain and vice captain and applies their point multipliers
    fun setCaptainVC() {
        // Captain is matched first, so an id equal to both is treated as captain. Example: 40
        // points become 80 for the captain and 60 for the vice captain. Each call multiplies
        // again, so a second call turns 80 into 160; a null scoredPoints stays null.
        data?.run {
            playerIdList?.onEach { model ->
                when (model.playerId) {
                    captain -> {
                        model.captain = 1
                        model.scoredPoints = model.scoredPoints?.times(2)
                    }
                    viceCaptain -> {
                        model.viceCaptain = 1
                        model.scoredPoints = model.scoredPoints?.times(1.5)
                    }
                }
            }
        }
    }
}
