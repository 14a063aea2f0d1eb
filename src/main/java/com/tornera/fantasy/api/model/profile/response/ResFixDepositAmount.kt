/*
 * Gson model of a list of fixed deposit amount entries, each a stored record with key, title,
 * value, description, position and status, plus top-level message and status kept outside
 * BaseResponse.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class ResFixDepositAmount(
    @SerializedName("data")
    val data: List<Data>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Maps the underscored keys _id and __v onto id and v; sValue is kept as a string, not a
     * number.
     */
    data class Data(
        @SerializedName("dCreatedAt")
        val dCreatedAt: String?,
        @SerializedName("dUpdatedAt")
        val dUpdatedAt: String?,
        @SerializedName("eStatus")
        val eStatus: String?,
        @SerializedName("_id")
        val id: String?,
        @SerializedName("nPosition")
        val nPosition: Int?,
        @SerializedName("sDescription")
        val sDescription: String?,
        @SerializedName("sKey")
        val sKey: String?,
        @SerializedName("sTitle")
        val sTitle: String?,
        @SerializedName("sValue")
        val sValue: String?,
        @SerializedName("__v")
        val v: Int?
    )
}
