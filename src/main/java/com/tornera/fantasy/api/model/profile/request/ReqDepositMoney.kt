/*
 * Deposit request body with the amount kept as text, an optional promo code and a payment type,
 * each sent under its annotated key.
 */
package com.tornera.fantasy.api.model.profile.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReqDepositMoney : Serializable {

    @SerializedName("nAmount")
    var amount: String? = null

    @SerializedName("sPromocode")
    var promoCode: String? = null

    @SerializedName("eType")
    var paymentType:String?=null
}
