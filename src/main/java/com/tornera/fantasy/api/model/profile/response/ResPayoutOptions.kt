/*
 * Maps a payout options response made of a status, a message and a list of Data entries.
 */
package com.tornera.fantasy.api.model.profile.response

import com.google.gson.annotations.SerializedName

data class ResPayoutOptions (
    @SerializedName("data")
    val `data`: List<Data>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
) {
    /**
     * Maps each entry's prefixed JSON keys, such as "bEnable" and "sTitle", to shorter property
     * names like enable and title.
     */
    data class Data(
        @SerializedName("bEnable")
        val enable: Boolean?,
        @SerializedName("eKey")
        val key: String?,
        @SerializedName("eType")
        val type: String?,
        @SerializedName("_id")
        val id: String?,
        @SerializedName("sInfo")
        val info: String?,
        @SerializedName("sTitle")
        val title: String?
    )
}
