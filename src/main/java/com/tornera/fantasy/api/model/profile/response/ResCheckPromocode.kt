/*
 * Gson model of a promocode check reply; the JSON key data is read into promocode, which stays
 * null when absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.Promocode
import java.io.Serializable

class ResCheckPromocode : BaseResponse(), Serializable {

    @SerializedName("data")
    var promocode: Promocode? = null

}
