/*
 * Response carrying a computed entry fee and creator bonus figures in a nested data object.
 */
package com.tornera.fantasy.api.model.private_league.response

import com.tornera.fantasy.api.model.BaseResponse
import com.google.gson.annotations.SerializedName

class ResCalculateEntryFee : BaseResponse() {
    @SerializedName("data")
    var data: EntryFee? = null

    class EntryFee {
        @SerializedName("nPrice")
        var entryFee: String? = null
        @SerializedName("nCreatorBonus")
        var creatorBonus: Float = 0F
        @SerializedName("nCreatorBonusGst")
        var creatorBonusGst: Float = 0F
    }
}
