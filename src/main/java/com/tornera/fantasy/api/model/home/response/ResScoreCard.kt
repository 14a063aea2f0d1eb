/*
 * Score card response with a status code, a message and a plain string data payload, declared
 * directly rather than inherited.
 */
package com.tornera.fantasy.api.model.home.response

import com.google.gson.annotations.SerializedName

data class ResScoreCard(
    @SerializedName("data")
    val `data`: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: Int?
)
