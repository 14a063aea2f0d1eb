/*
 * Describes one deposit method that Gson reads: whether it is enabled, its display name, image,
 * offer text, sort order and PaymentOptionsEnum key.
 */
package com.tornera.fantasy.api.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentOptions : Serializable {

    @SerializedName("bEnable")
    var isEnable: Boolean = false

    @SerializedName("sOffer")
    var offer: String? = null

    /**
     * Sort rank for the option; it stays 0 when the key is absent.
     */
    @SerializedName("nOrder")
    var order: Int = 0

    @SerializedName("sName")
    var name: String = ""

    @SerializedName("sImage")
    var sImage: String = ""

    @SerializedName("eKey")
    var depositTypeEnum: PaymentOptionsEnum = PaymentOptionsEnum.CASH_FREE

}
