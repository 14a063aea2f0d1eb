/*
 * Promo code with a discount, info text and expiry; dExpireTime stays a raw string, and discount
 * defaults to 0.0 when absent.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Promocode : Serializable {

    @SerializedName("sCode")
    var code: String? = null

    @SerializedName("nDiscount")
    var discount: Double? = 0.0

    @SerializedName("sInfo")
    var description: String? = null

    @SerializedName("dExpireTime")
    var dExpireTime: String? = null
}
