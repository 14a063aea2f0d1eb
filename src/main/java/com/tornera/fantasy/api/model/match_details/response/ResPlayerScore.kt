/*
 * Response wrapper carrying a player's score and point breakdown.
 */
package com.tornera.fantasy.api.model.match_details.response

import com.tornera.fantasy.api.model.BaseResponse

import com.google.gson.annotations.SerializedName

class ResPlayerScore : BaseResponse() {

    @SerializedName("data")
    var playerScoreData: PlayerScoreData? = null


}
