/*
 * One prize breakup option with id and title, holding its per-rank prize rows and the nPrizeNo
 * value.
 */
package com.tornera.fantasy.api.model.private_league.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class WinningBreakup : BaseResponse() {

    @SerializedName("aPrizeBreakups")
    var prizeBreakups: ArrayList<WinningPrice>? = null
    @SerializedName("_id")
    var id: String? = null
    @SerializedName("nPrizeNo")
    var prizeNo: Int? = null
    @SerializedName("sTitle")
    var title: String? = null
}
