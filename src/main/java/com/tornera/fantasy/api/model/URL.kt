/*
 * Pair of kyc and media strings that Gson fills from JSON.
 */
package com.tornera.fantasy.api.model

import com.google.gson.annotations.SerializedName

data class URL(
    @SerializedName("kyc")
    val kyc: String,
    @SerializedName("media")
    val media: String
)
