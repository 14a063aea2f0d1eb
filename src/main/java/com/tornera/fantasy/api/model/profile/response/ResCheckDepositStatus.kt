/*
 * Gson model of a deposit status reply, adding to BaseResponse a nullable data object with a
 * payment status string and an integer id.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName
import com.tornera.fantasy.api.model.BaseResponse

data class ResCheckDepositStatus(
    @SerializedName("data")
    val data: Data?
) : BaseResponse() {
    data class Data(
        @SerializedName("ePaymentStatus")
        val ePaymentStatus: String?,
        @SerializedName("id")
        val id: Int?
    )
}
