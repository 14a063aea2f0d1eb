/*
 * Response whose data array maps to a nullable list of winning breakup options.
 */
package com.tornera.fantasy.api.model.private_league.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResWinningBreakup : BaseResponse() {

    @SerializedName("data")
    var winingBreakup: List<WinningBreakup>? = null
}
