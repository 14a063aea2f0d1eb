/*
 * Gson model of deposit limits, carrying message and status itself instead of inheriting
 * BaseResponse.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class ResDepositValidation(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Pairs each bound, nMin and nMax, with its own message text; any key missing from the JSON
     * stays null.
     */
    data class Data(
        @SerializedName("nMax")
        val max: Double?,
        @SerializedName("nMin")
        val min: Double?,
        @SerializedName("sMaxMessage")
        val maxMessage: String?,
        @SerializedName("sMinMessage")
        val minMessage: String?
    )
}
