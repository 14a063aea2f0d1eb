/*
 * Adds to BaseResponse a "data" array parsed into PaymentOptions items; data stays null if the key
 * is absent.
 */
package com.tornera.fantasy.api.model.profile.response

import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.PaymentOptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class ResPaymentOptions : BaseResponse(), Serializable {

    @SerializedName("data")
    var data: ArrayList<PaymentOptions>? = null
}
